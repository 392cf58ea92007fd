/*
 * Single-field PING whose value comes back in the PONG for LatencyTracker.
 */
package unnamed;

/** PING (app to host): the app's System.nanoTime() at sending. */
public final class PingMessage implements Message {
    public final long clientNanos;

    public PingMessage(long clientNanos) {
        this.clientNanos = clientNanos;
    }
}
