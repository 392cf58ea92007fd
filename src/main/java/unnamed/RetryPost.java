/*
 * One-shot ping runnable that sends once and never posts itself again.
 */
package unnamed;

/** One extra ping right after a join (kind 4), without rescheduling. */
public final class RetryPost implements Runnable {
    public final LatencyTracker tracker;
    public final byte kind;

    public RetryPost(LatencyTracker tracker, byte kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Skipped once tracking has stopped or no channel is set, so a late post after leaving
        // sends nothing; the ping carries the current nanoTime for the PONG to echo.
        if (tracker.running && tracker.channel != null) {
            tracker.channel.handleEvent(Util.encode(new PingMessage(System.nanoTime())));
        }
    }
}
