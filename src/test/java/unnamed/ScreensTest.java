/*
 * Drives MainActivity's screens through Screen lookups by visible text, with the controller from
 * BelvoVioApp and, in some tests, a HostStandIn on the loopback address that NsdStandIn lets
 * discovery find. Tests check what the screens show and what that changes in the controller, its
 * saved preferences and the FileLogger log: welcome, joining and leaving, the speaker prompt,
 * calibration, nickname, manual address, diagnostics, power saving and lifecycle logging. Each
 * test creates its activity through start, and tearDown leaves the controller, stops any host and
 * tears the activity down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.MainActivity;
import com.belvovio.app.audio.NativeEngine;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The screens as MainActivity composes them, against the rave host stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NsdStandIn.class)
public class ScreensTest {
    private BelvoVioApp app;
    private RaveController controller;
    private ActivityController<MainActivity> activity;
    private HostStandIn host;

    @Before
    public void setUp() throws Exception {
        // A new discovery folder per test, set before any host starts, keeps earlier tests'
        // announcements from being found.
        System.setProperty("belvovio.nsd.dir", Files.createTempDirectory("nsd").toString());
        app = (BelvoVioApp) RuntimeEnvironment.getApplication();
        controller = app.getModel();
    }

    @After
    public void tearDown() {
        controller.leave();
        if (host != null) {
            host.stop();
        }
        // Acts on the activity from the last start call, including one created again mid-test.
        activity.pause().stop().destroy();
        System.clearProperty("belvovio.nsd.dir");
    }

    private View start(Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // before any lookup.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return activity.get().findViewById(android.R.id.content);
    }

    /** Started, past the welcome. */
    private View started() {
        View screen = start(null);
        // "Continue" closes the welcome shown on first launch.
        Screen.tap(screen, "Continue");
        return screen;
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // 50 ms of looper clock and 50 ms of real time per pass, for at most 300 passes.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String log() throws Exception {
        // The log file is read fresh on each call, so it holds every line written up to that
        // moment.
        return Files.readString(FileLogger.logFile.toPath());
    }

    @Test
    public void firstLaunchWelcomesThenTheListStaysAfterARestart() {
        View screen = start(null);
        assertTrue(Screen.has(screen, "Welcome"));
        Screen.tap(screen, "Continue");
        assertFalse(Screen.has(screen, "Welcome"));
        assertTrue(Screen.has(screen, "Address"));
        activity.pause().stop().destroy();
        controller.leave();
        // A new controller in app.model and a new activity: the welcome staying away shows its
        // dismissal outlives both.
        app.model = controller = new RaveController(app);
        screen = start(null);
        assertFalse(Screen.has(screen, "Welcome"));
        assertTrue(Screen.has(screen, "Address"));
    }

    @Test
    public void theOnlyRaveIsJoinedPlaysLeavesAndJoinsAgainOnATap() throws Exception {
        host = new HostStandIn(0, "Garden Rave").start();
        View screen = started();
        // No tap is needed: with one rave listed, the screen shows it joined on its own.
        await(() -> Screen.has(screen, "Garden Rave") && Screen.has(screen, "Leave"));
        Screen.tap(screen, "Leave");
        assertEquals(ConnectionStates.Disconnected, controller.getConnectionState());
        // Tapping the listed name joins again; the host counting 2 connections confirms a new
        // connection rather than the first one kept.
        Screen.tap(screen, "Garden Rave");
        await(() -> Screen.has(screen, "Leave"));
        assertEquals(2, host.connections.get());
    }

    @Test
    public void unpluggedHeadphonesOfferTheSpeakerWhichJoinsAgain() throws Exception {
        host = new HostStandIn(0, "Garden Rave").start();
        View screen = started();
        await(() -> Screen.has(screen, "Leave"));
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        // After the headphones go, this prompt is shown; tapping Play joins again on the speaker.
        assertTrue(Screen.has(screen, "Everyone else is listening on headphones. Play through your phone's speaker?"));
        Screen.tap(screen, "Play");
        assertFalse(Screen.has(screen, "No headphones connected"));
        await(() -> Screen.has(screen, "Leave"));
        assertEquals(2, host.connections.get());
    }

    @Test
    public void calibrationStepsWithinItsRangeAndSavesForTheRoute() {
        View screen = started();
        Screen.tap(screen, "Calibrate");
        assertTrue(Screen.has(screen, "Adjust until the click lands exactly on the flash."));
        // Calibration holds an active peer even with no host running.
        assertNotNull(controller.getActivePeer());
        Screen.tap(screen, "\u203a");
        Screen.tap(screen, "\u00bb");
        // One tap of each step button lands on 11; forty more large steps overshoot, and 400 is
        // where the offset stops.
        assertEquals(11, controller.getCalibrationOffset());
        for (int i = 0; i < 40; i++) {
            Screen.tap(screen, "\u00bb");
        }
        assertEquals(400, controller.getCalibrationOffset());
        // Sixty-one large steps down and one small one pass the lower end, which the offset holds
        // at -200.
        for (int i = 0; i < 61; i++) {
            Screen.tap(screen, "\u00ab");
        }
        Screen.tap(screen, "\u2039");
        assertEquals(-200, controller.getCalibrationOffset());
        Screen.tap(screen, "Save");
        // Saving ends calibration, clears the active peer and returns to the main screen.
        assertNull(controller.getActivePeer());
        assertTrue(Screen.has(screen, "Calibrate"));
        AudioRoute route = controller.audioRoutes.currentRoute;
        // The saved offset is found by the current route's device id and name, and also appears in
        // the stored preference text.
        CalibrationEntry saved = controller.calibrations.find(route.deviceId, route.deviceName);
        assertEquals(-200, saved.offsetMs);
        SharedPreferences prefs = controller.prefs.sharedPreferences;
        assertTrue(prefs.getString("headphoneCalibrations", "").contains("-200"));
    }

    @Test
    public void calibrationEndsWithTheActivityAndTheRaveLeftIsJoinedAgain() throws Exception {
        host = new HostStandIn(0, "Garden Rave").start();
        View screen = started();
        await(() -> Screen.has(screen, "Leave"));
        Screen.tap(screen, "Calibrate");
        assertNotNull(controller.getActivePeer());
        // Recreating the activity must end calibration, log it, and let the rave left for
        // calibration be joined again, giving a second connection.
        activity.recreate();
        assertNull(controller.getActivePeer());
        assertTrue(log().contains("calibration: ended"));
        View again = activity.get().findViewById(android.R.id.content);
        await(() -> Screen.has(again, "Garden Rave") && Screen.has(again, "Leave"));
        assertEquals(2, host.connections.get());
    }

    @Test
    public void theNicknameFieldSavesTheNickname() {
        View screen = started();
        Screen.tap(screen, "Nickname");
        Screen.type(screen, "Nickname", "Roof DJ");
        Screen.tap(screen, "Save");
        assertEquals("Roof DJ", controller.deviceNickname.getValue());
        assertEquals("Roof DJ", controller.prefs.sharedPreferences.getString("deviceNickname", null));
    }

    @Test
    public void joinByAddressAndPortReachesTheHost() throws Exception {
        host = new HostStandIn(0, "Hidden Rave").start();
        // Announced elsewhere than discovery looks, so only the address finds it.
        System.setProperty("belvovio.nsd.dir", Files.createTempDirectory("nsd").toString());
        View screen = started();
        Screen.tap(screen, "Address");
        Screen.type(screen, "Address", "127.0.0.1");
        // Ports 0 and 65536 lie outside 1..65535, so Join stays on screen and the controller never
        // leaves Disconnected.
        for (String outOfRange : new String[] {"0", "65536"}) {
            Screen.type(screen, "Port", outOfRange);
            Screen.tap(screen, "Join");
            assertTrue(Screen.has(screen, "Join"));
            assertEquals(ConnectionStates.Disconnected, controller.getConnectionState());
        }
        int closed;
        // Binds a free port and closes it at once, leaving a port nothing listens on.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Screen.type(screen, "Port", String.valueOf(closed));
        Screen.tap(screen, "Join");
        // Even a port that refuses connections puts a join under way, with Joining and Leave
        // shown.
        await(() -> Screen.has(screen, "Joining") && Screen.has(screen, "Leave"));
        Screen.tap(screen, "Leave");
        assertEquals(ConnectionStates.Disconnected, controller.getConnectionState());
        Screen.tap(screen, "Address");
        Screen.type(screen, "Address", "127.0.0.1");
        Screen.type(screen, "Port", String.valueOf(host.port()));
        Screen.tap(screen, "Join");
        await(() -> Screen.has(screen, "Leave"));
        // The joined rave is shown by its address, and the host counts only this one connection.
        assertTrue(Screen.has(screen, "127.0.0.1"));
        assertEquals(1, host.connections.get());
    }

    @Test
    public void diagnosticsShowsItsFourSectionsAndTheLogIsShared() throws Exception {
        View screen = started();
        Screen.tap(screen, "Show diagnostics");
        for (String section : new String[] {"Clock", "Sync", "Playback", "Output"}) {
            assertTrue(section, Screen.has(screen, section));
        }
        // "idle" appears because no rave is joined.
        assertTrue(Screen.has(screen, "idle"));
        Screen.tap(screen, "Back");
        Screen.tap(screen, "Share log");
        // The started activity wraps the real share in EXTRA_INTENT: an ACTION_SEND whose text
        // carries the log.
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("launch: model created"));
    }

    @Test
    public void thePowerSavingExtraIsStoredReachesTheEngineAndIsLogged() throws Exception {
        start(new Intent(app, MainActivity.class).putExtra("powerSaving", true));
        assertTrue(controller.prefs.sharedPreferences.getBoolean("powerSaving", false));
        assertTrue(controller.audioRoutes.powerSaving);
        NativeEngine engine = NativeEngine.INSTANCE;
        // Configured and started directly, the engine reports its output path, which ends in
        // "power-saving" while the flag is on.
        engine.configure(48000, 2, 1.0);
        assertTrue(engine.start().endsWith("power-saving"));
        engine.teardown();
        assertTrue(log().contains("output path: power-saving"));
        // A new intent with the extra false overwrites the stored flag and logs the low-latency
        // path.
        activity.newIntent(new Intent(app, MainActivity.class).putExtra("powerSaving", false));
        assertFalse(controller.prefs.sharedPreferences.getBoolean("powerSaving", true));
        assertTrue(log().contains("output path: low-latency"));
    }

    @Test
    public void startAndStopAreLogged() throws Exception {
        start(null);
        assertTrue(log().contains("lifecycle: became active"));
        activity.pause().stop();
        assertTrue(log().contains("lifecycle: entered background"));
        // Brings the stopped activity back to started, so tearDown's pause, stop and destroy have
        // a started activity to act on.
        activity.start();
    }
}
