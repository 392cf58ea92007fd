/*
 * Immutable value holding one CLIENT_STAT report, built with all fields at once; Util.encode
 * writes the fields in declaration order and then the name.
 */
package unnamed;

/** CLIENT_STAT (app to host): the app's sync figures and its nickname, about once a second. */
public final class StatusReport implements Message {
    public final long rttNanos;
    public final long bestRttNanos;
    public final long offsetNanos;
    public final int errorMicros;
    public final int latencyMs;
    public final int flags;
    public final int bufferMs;
    /**
     * Util.encode sends this as UTF-8, cut to at most 255 bytes, behind a one-byte length.
     */
    public final String name;

    public StatusReport(long rttNanos, long bestRttNanos, long offsetNanos, int errorMicros, int latencyMs, int flags, int bufferMs, String name) {
        this.rttNanos = rttNanos;
        this.bestRttNanos = bestRttNanos;
        this.offsetNanos = offsetNanos;
        this.errorMicros = errorMicros;
        this.latencyMs = latencyMs;
        this.flags = flags;
        this.bufferMs = bufferMs;
        this.name = name;
    }
}
