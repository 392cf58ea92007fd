/*
 * Drives the app's RaveController end to end against a HostStandIn on the loopback address, under
 * Robolectric with NsdStandIn answering discovery. Each test joins the host, through discovery or
 * with joinPeer on an explicit address and port, and waits for a LinkedState. It then pushes the
 * controller out again by user action, a host that ends or says bye, lost audio focus or unplugged
 * headphones. setUp and tearDown pair up: a discovery folder and a host are made before each test,
 * and afterwards the controller is left, the host stopped and any live foreground service
 * destroyed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Looper;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.audio.NativeEngine;
import com.belvovio.app.playback.RaveService;

import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The controller as BelvoVioApp builds it, against the rave host stand-in on 127.0.0.1 and the native engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NsdStandIn.class)
public class RaveSessionTest {
    private BelvoVioApp app;
    private RaveController controller;
    private HostStandIn host;
    private ServiceController<RaveService> service;

    @Before
    public void setUp() throws Exception {
        // A fresh temporary folder per test, set before the host starts, so announcements left by
        // an earlier test are never discovered by this one.
        System.setProperty("belvovio.nsd.dir", Files.createTempDirectory("nsd").toString());
        app = (BelvoVioApp) RuntimeEnvironment.getApplication();
        controller = app.getModel();
        host = new HostStandIn(0, "Garden Rave").start();
    }

    @After
    public void tearDown() {
        controller.leave();
        host.stop();
        // service is set only by startService, and it is destroyed here only while
        // RaveService.instance shows a service still alive.
        if (RaveService.instance != null) service.destroy();
        System.clearProperty("belvovio.nsd.dir");
    }

    /** Runs the main looper (fake clock and real time alike) until the condition holds, at most 15 s. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the looper clock by 50 ms so delayed main-thread tasks fire, and
        // sleeps 50 ms of real time so socket and discovery threads can progress.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that never held fails the test instead
        // of the wait just ending.
        assertTrue(condition.getAsBoolean());
    }

    private void joinHost() throws InterruptedException {
        // Joins by the host's loopback address and port without waiting for a discovery listing.
        controller.joinPeer(new Peer(host.name, host.name, List.of(InetAddress.getLoopbackAddress()), host.port()));
        await(() -> controller.getConnectionState() instanceof LinkedState);
    }

    /** The system starting the service that joinPeer asked for. */
    private RaveService startService() {
        // joinPeer only asks for the service; Robolectric records that request, and building the
        // service from the very same Intent lets RaveService see what joinPeer put in it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RaveService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1; a leave Intent delivered later uses start id 2.
        service = Robolectric.buildService(RaveService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    private ShadowAudioManager audio() {
        return shadowOf(app.getSystemService(AudioManager.class));
    }

    private void assertLeft() {
        assertSame(ConnectionStates.Disconnected, controller.getConnectionState());
        // Checks both that the service was asked to stop and that the exact focus request the
        // controller registered is the one given up.
        assertEquals(RaveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertSame(controller.audioFocusRequest.getValue(), audio().getLastAbandonedAudioFocusRequest());
        // Destroying the service here lets a later join in the same test build a fresh one from
        // the next started Intent.
        service.destroy();
    }

    @Test
    public void discoveryFindsTheHostAndTheOnlyRaveIsJoined() throws Exception {
        controller.startDiscovery();
        await(() -> controller.getPeers().size() == 1);
        controller.joinIfSinglePeer();
        // Connecting already carries the listed host's name before any connection is counted.
        assertEquals("Garden Rave", controller.getConnectionState().hostName());
        assertTrue(controller.getConnectionState() instanceof Connecting);
        await(() -> host.connections.get() == 1);
    }

    @Test
    public void joinConnectsSyncsPlaysAndReportsWithTheNickname() throws Exception {
        joinHost();
        // Synced latency, a running engine and a playback cursor together mean audio is flowing.
        await(() -> controller.latency.isSynced() && NativeEngine.INSTANCE.isRunning() && NativeEngine.INSTANCE.hasCursor());
        await(() -> host.reports.size() >= 2);
        StatusReport report = host.reports.get(host.reports.size() - 1);
        assertEquals(controller.deviceNickname.getValue(), report.name);
        // One machine, one monotonic clock: the measured host offset is about zero.
        assertTrue(Math.abs(report.offsetNanos) < 5_000_000L);
        // The host's buffer delay, given in milliseconds, becomes the clock's buffer target in
        // seconds; a 1e-9 tolerance demands an exact conversion, e.g. 200 ms to 0.2.
        assertEquals(HostStandIn.BUFFER_DELAY_MS / 1000.0, controller.latencyTracker.clock.bufferTargetSec, 1e-9);
    }

    @Test
    public void leaveByControllerNotificationAndMediaSessionStopsEverything() throws Exception {
        joinHost();
        // The foreground notification's first action is expected to be the leave; its
        // PendingIntent's saved Intent is replayed as a second start command.
        Notification notification = shadowOf(startService()).getLastForegroundNotification();
        Intent leave = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        service.withIntent(leave).startCommand(0, 2);
        assertLeft();

        joinHost();
        // A controller's stop as the system delivers it to the session.
        Object stub = ReflectionHelpers.getField(startService().mediaSession, "mCbStub");
        ReflectionHelpers.callInstanceMethod(stub, "onStop", ClassParameter.from(String.class, "com.example.remote"),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertLeft();

        joinHost();
        startService();
        controller.leave();
        assertLeft();
        // A leave the user asks for must not leave a rejoin queued, unlike a host that ends.
        assertFalse(controller.rejoinPending);
    }

    @Test
    public void aHostThatEndsIsRejoinedWhenItComesBack() throws Exception {
        controller.startDiscovery();
        // Listed first: a listing that lands after the end would rejoin the stopped host at once.
        await(() -> controller.getPeers().size() == 1);
        joinHost();
        host.stop();
        await(() -> controller.getConnectionState() == ConnectionStates.Disconnected);
        // A host that ends, unlike a user leave, leaves a rejoin pending and keeps the last
        // measured round-trip time.
        assertTrue(controller.rejoinPending);
        assertNotNull(controller.lastRttSeconds);
        // Waiting for the old listing to drop out means the rejoin below can only come from the
        // new host's own announcement.
        await(() -> controller.getPeers().isEmpty());
        // Same name on a new port; a count of 1 connection shows it was joined exactly once.
        host = new HostStandIn(0, "Garden Rave").start();
        await(() -> controller.getConnectionState() instanceof LinkedState);
        assertEquals(1, host.connections.get());
    }

    @Test
    public void aHostThatSaysByeButStaysListedIsRejoinedALittleLater() throws Exception {
        controller.startDiscovery();
        await(() -> controller.getPeers().size() == 1);
        joinHost();
        // The host says BYE but keeps running and listed, so a second connection proves a delayed
        // automatic rejoin.
        host.bye();
        await(() -> controller.getConnectionState() == ConnectionStates.Disconnected);
        await(() -> host.connections.get() == 2 && controller.getConnectionState() instanceof LinkedState);
    }

    @Test
    public void focusLossMutesGainResumesAndPermanentLossLeaves() throws Exception {
        joinHost();
        // The listener is taken from the last focus request the controller made, then called
        // directly as the system would.
        AudioManager.OnAudioFocusChangeListener focus = audio().getLastAudioFocusRequest().listener;
        // Transient loss only mutes incoming data; the connection is kept.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(controller.receiver.dataMuted.get());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(controller.receiver.dataMuted.get());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertSame(ConnectionStates.Disconnected, controller.getConnectionState());
    }

    @Test
    public void headphonesUnpluggedLeaveAndFlagTheJoin() throws Exception {
        joinHost();
        // ACTION_AUDIO_BECOMING_NOISY is what Android sends when output is about to leave
        // headphones; idling runs the app's receiver.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ConnectionStates.Disconnected, controller.getConnectionState());
        // Besides disconnecting, the leave sets joinFailed; ScreensTest shows the same event
        // producing the speaker prompt.
        assertEquals(Boolean.TRUE, controller.joinFailed.getValue());
    }
}
