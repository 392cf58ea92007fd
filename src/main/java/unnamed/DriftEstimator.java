/*
 * Plain mutable state whose only logic is reset(); a null boxed value means no reading yet.
 */
package unnamed;

/**
 * State of the drift loop that HousekeepingTask runs on the playout error: the engine ratio
 * (rateOffset = speed - 1), the learned bias, the error window, lock and step/seek counters.
 */
public final class DriftEstimator {
    public final double sampleRate;
    public double rateOffset;
    public double bias;
    public Double errorMs;
    public Double referenceErrorMs;
    public Double lastUpdate;
    public Double outOfRangeSince;
    public double fastSlewUntil;
    public double biasHoldUntil;
    public boolean skipStepCheck;
    public boolean locked;
    public int latencySteps;
    public int seeks;
    public final ErrorWindow errorWindow = new ErrorWindow();

    public DriftEstimator(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** After a seek or a new cursor: the error starts from scratch, the ratio keeps only the bias. */
    public void reset() {
        errorMs = null;
        referenceErrorMs = null;
        lastUpdate = null;
        outOfRangeSince = null;
        locked = false;
        errorWindow.values.clear();
        errorWindow.index = 0;
        // reset() keeps the counters, bias and hold times, and restarts rateOffset at -bias
        // clamped to ±0.002. Example: bias 0.0005 gives -0.0005, and bias -0.01 gives 0.002.
        rateOffset = Math.min(0.002, Math.max(-0.002, -bias));
    }
}
