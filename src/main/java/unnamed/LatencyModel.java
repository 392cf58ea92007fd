/*
 * Holds the parts of output latency and combines them into one clamped figure on demand; the
 * fields are public and mutable, so totalSec reflects whatever values they hold when it is called.
 */
package unnamed;

/**
 * Output latency L in use (seconds): platform-reported latency + headphone trim R + pipeline
 * adjustment, held within 0..bufferTargetSec (the host's buffer delay).
 */
public final class LatencyModel {
    public double reportedSec;
    public double routeOffsetSec;
    public double bufferTargetSec;
    /**
     * Not set by the constructor, so it is 0.0 until a caller writes it.
     */
    public double pipeSec;

    public LatencyModel(double reportedSec, double routeOffsetSec, double bufferTargetSec) {
        this.reportedSec = reportedSec;
        this.routeOffsetSec = routeOffsetSec;
        this.bufferTargetSec = bufferTargetSec;
    }

    public double totalSec() {
        // Upper clamp first, then lower: reported 0.02 + route 0.01 + pipe -0.05 = -0.02 becomes
        // 0.0; with bufferTargetSec 0.1, a sum of 0.15 becomes 0.1.
        return Math.max(0.0, Math.min(bufferTargetSec, reportedSec + routeOffsetSec + pipeSec));
    }
}
