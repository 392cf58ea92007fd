/*
 * Keeps the clock estimator fed with ping/pong samples and answers sync questions from its sample
 * window. The tick runnable (HousekeepingTask kind 2) runs on a main-looper handler and sends
 * pings through channel, and each pong arrives through onPong, which adds one sample. isSynced,
 * isSettling and typicalRttMs all read the same estimator.samples list, so they change as soon as
 * a pong is added.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function0;

/**
 * Pings the host (tick = HousekeepingTask's ping loop, on the main handler) through channel and
 * feeds each pong to the clock estimator.
 */
public final class LatencyTracker {
    public boolean running;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new HousekeepingTask(this, (byte) 2);
    public long startNanos;
    public ClockEstimator estimator = new ClockEstimator();
    public ControlEventHandler channel;
    public Function0 onStale;

    public void onPong(PongMessage pong, long receivedNanos) {
        // The echoed send time, not a stored one, marks when the ping left, so each pong stands
        // alone as a sample.
        estimator.add(pong.echoedClientNanos, receivedNanos, pong.hostNanos);
    }

    /** Three pongs give a usable offset. */
    public boolean isSynced() {
        return estimator.samples.size() >= 3;
    }

    /** Fewer than five samples, or no pong for 15 s (three pings at the slow pace). */
    public boolean isSettling() {
        int count = estimator.samples.size();
        // count < 5 is tested first, so get(count - 1) is never reached on an empty list; the last
        // sample is taken as the newest.
        return count < 5 || System.nanoTime() - estimator.samples.get(count - 1).receivedNanos > 15_000_000_000L;
    }

    /** Median round trip of the window in ms, null without samples. */
    public Double typicalRttMs() {
        ArrayList<Long> rtts = new ArrayList<>();
        for (ClockSample sample : estimator.samples) {
            rtts.add(sample.rttNanos);
        }
        if (rtts.isEmpty()) {
            return null;
        }
        Collections.sort(rtts);
        // Upper median: for round trips of 8, 10, 12 and 30 ms (stored in ns), index 4 / 2 = 2
        // picks 12 ms; dividing by 1E06 turns ns into ms.
        return rtts.get(rtts.size() / 2) / 1E06;
    }
}
