/*
 * Each add() records one sample, drops the oldest beyond 20, and recomputes offsetNanos from the
 * sample with the lowest round trip, the one least lengthened by queueing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Host clock estimate from the last 20 ping/pong samples: offsetNanos (host clock - local
 * nanoTime) is the offset of the sample with the least round trip.
 */
public final class ClockEstimator {
    public final List<ClockSample> samples = new ArrayList<>();
    public long offsetNanos;

    /** t0 = ping sent, t1 = pong received (local nanoTime), hostNanos = host clock in the pong. */
    public void add(long sentNanos, long receivedNanos, long hostNanos) {
        long rtt = receivedNanos - sentNanos;
        if (samples.size() == 20) {
            samples.remove(0);
        }
        // The host is taken to have stamped the pong at the round trip's midpoint. Example: sent
        // 1000, received 1600 and host 50300 give rtt 600 and offset 49000.
        samples.add(new ClockSample(rtt, hostNanos - (sentNanos + rtt / 2), receivedNanos));
        offsetNanos = bestSample().offsetNanos;
    }

    /** The sample with the least round trip in the window, or null. */
    public ClockSample bestSample() {
        ClockSample best = null;
        for (ClockSample sample : samples) {
            // The strict less-than keeps the older sample on a tie.
            if (best == null || sample.rttNanos < best.rttNanos) {
                best = sample;
            }
        }
        return best;
    }
}
