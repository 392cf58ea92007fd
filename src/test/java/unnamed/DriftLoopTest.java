/*
 * Tests the once-a-second housekeeping pass on the app's controller. Setup syncs the clock with
 * five pongs, plays one chunk due in 200 ms and ticks once to realign. Each tick forces
 * sampleCount to 3 and calls pollSession. One test moves the cursor ahead and watches the
 * DriftEstimator first slew and then seek. The other decodes the CLIENT_STAT frame the pass sends
 * and checks its flags, latency and name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.audio.NativeEngine;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/** HousekeepingTask's once-a-second pass on the app's controller: drift correction and the status report. */
@RunWith(RobolectricTestRunner.class)
public class DriftLoopTest {
    private final BelvoVioApp app = (BelvoVioApp) RuntimeEnvironment.getApplication();
    private final RaveController controller = app.getModel();
    private final AudioStreamSynchronizer sync = controller.latencyTracker;
    private final NativeEngine engine = NativeEngine.INSTANCE;

    /** Synced clock (offset 0), one chunk due now + 200 ms, cursor placed and realigned. */
    @Before
    public void playOnTime() throws InterruptedException {
        engine.teardown();
        for (int i = 0; i < 5; i++) {
            long t = System.nanoTime();
            // Send t, host t + 1 ms, receive t + 2 ms: round trip 2 ms, offset (t + 1 ms) − (2t +
            // 2 ms)/2 = 0.
            controller.latency.onPong(new PongMessage(t, t + 1_000_000), t + 2_000_000);
        }
        sync.updateStreamFormat(new AudioStreamConfig(48000, 2, 16, 480, 200));
        sync.receiveChunk(new AudioChunkHeader(0, System.nanoTime(), 480, 200), new byte[480 * 4], controller.latency.estimator);
        // Lets the output start before the tick realigns.
        Thread.sleep(30);
        tick();
    }

    /** One housekeeping tick that is a once-a-second (phase 0) pass. */
    private void tick() throws InterruptedException {
        controller.sampleCount = 3;
        new HousekeepingTask(controller, (byte) 1).pollSession();
        // Gives the output time to apply any seek the pass requested.
        Thread.sleep(30);
    }

    /** Moves the cursor ms ahead of the host timeline, then one pass. */
    private DriftEstimator ahead(int ms) throws InterruptedException {
        // 48 frames per ms at 48 kHz, so 30 ms is 1440 frames.
        engine.requestSeek(ms * 48L);
        Thread.sleep(30);
        tick();
        return sync.clockSmoother;
    }

    @Test
    public void smallErrorsAreSlewedAndLastingLargeOnesSought() throws InterruptedException {
        DriftEstimator drift = ahead(30);
        assertEquals(30.0, drift.errorMs, 2.0);
        // 30 ms / 10 s = 3000 ppm slower, clamped to 2000
        assertEquals(-0.002, drift.rateOffset, 1e-4);
        drift = ahead(100);
        // The second move adds 100 ms to the 30 ms already there; nothing has been sought yet.
        assertEquals(130.0, drift.errorMs, 2.0);
        assertEquals(0, drift.seeks);
        // out of range for two seconds: a seek back onto the timeline
        drift.outOfRangeSince = drift.outOfRangeSince - 2.0;
        long applied = engine.appliedSeeks();
        tick();
        assertEquals(1, drift.seeks);
        assertEquals(applied + 1, engine.appliedSeeks());
        tick();
        // After the seek the error is back near zero.
        assertEquals(0.0, drift.errorMs, 2.0);
    }

    @Test
    public void statusReportFlagsErrorTrimClampAndRoute() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Wired headphones as the only output, so the current route is wired.
        shadowOf(audio).setOutputDevices(List.of(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
        controller.audioRoutes.refresh();
        AudioRoute route = controller.audioRoutes.currentRoute;
        // a saved 300 ms trim on a 200 ms host buffer: the latency in use is clamped
        controller.calibrations.save(controller.prefs.sharedPreferences, route.deviceId, route.deviceName, 300);
        controller.logLatency("test");
        // A linked state, so that the pass sends a status report.
        controller.connectionState.setValue(new LinkedState("Garden Rave"));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Captures the outgoing bytes in memory.
        controller.receiver.outputStream = sent;
        Thread.sleep(30);
        tick();
        // The send thread is single, so this empty task runs after the report and get() returns
        // only once the report has been written.
        controller.receiver.executor.submit(() -> { }).get();
        PacketDecoder decoder = new PacketDecoder();
        // 65536 bytes holds any frame with a u16 payload length.
        decoder.store = new byte[65536];
        byte[] bytes = sent.toByteArray();
        decoder.append(bytes, bytes.length);
        StatusReport report = (StatusReport) decoder.readPacket();
        // The test does not fix the lock state, so bit 2 is read from it.
        int locked = sync.clockSmoother.locked ? 2 : 0;
        assertEquals(1 | locked | 4 | 8 | RouteKind.WIRED.code << 4, report.flags);
        // The 300 ms trim is clamped down to the 200 ms buffer.
        assertEquals(200, report.latencyMs);
        assertEquals(controller.deviceNickname.getValue(), report.name);
    }
}
