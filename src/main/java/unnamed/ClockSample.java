/*
 * Immutable; adding offsetNanos to a local nanoTime gives host time, and receivedNanos records
 * when the sample arrived.
 */
package unnamed;

/** One ping/pong: round trip and host-minus-local offset (ns), and the local receive time. */
public final class ClockSample {
    public final long rttNanos;
    public final long offsetNanos;
    public final long receivedNanos;

    public ClockSample(long rttNanos, long offsetNanos, long receivedNanos) {
        this.rttNanos = rttNanos;
        this.offsetNanos = offsetNanos;
        this.receivedNanos = receivedNanos;
    }
}
