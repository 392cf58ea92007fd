/*
 * Immutable PONG pairing the echoed ping time with the host's clock.
 */
package unnamed;

/** PONG (host to app): the echoed ping time and the host's clock when it answered. */
public final class PongMessage implements Message {
    /**
     * The app's own nanoTime value, so it can be compared with the local receive time in onPong.
     */
    public final long echoedClientNanos;
    public final long hostNanos;

    public PongMessage(long echoedClientNanos, long hostNanos) {
        this.echoedClientNanos = echoedClientNanos;
        this.hostNanos = hostNanos;
    }
}
