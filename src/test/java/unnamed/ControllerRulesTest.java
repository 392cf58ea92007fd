/*
 * Robolectric tests on the app's shared RaveController, joined to a local HostStandIn. Each join
 * polls until the controller reaches LinkedState, and tearDown leaves the rave and stops any host.
 * The tests cover nickname derivation, saved trims per route, refused audio focus, rejoining after
 * the receiver gives up, an unreadable frame ending the session, and calibration leaving and
 * rejoining.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.belvovio.app.BelvoVioApp;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The controller's rules and error paths: nickname, saved trims, failed joins and sessions, calibration. */
@RunWith(RobolectricTestRunner.class)
public class ControllerRulesTest {
    private final BelvoVioApp app = (BelvoVioApp) RuntimeEnvironment.getApplication();
    private final RaveController controller = app.getModel();
    private final SharedPreferences prefs = controller.prefs.sharedPreferences;
    private HostStandIn host;

    @After
    public void tearDown() {
        // Leaves first, then stops the host; host stays null in tests that never join.
        controller.leave();
        if (host != null) host.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each advancing the main looper 50 ms and sleeping 50 ms of real time,
        // so both main-thread posts and background threads make progress.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Peer joinHost() throws Exception {
        // Port 0 is passed, so the port actually used is read back through port().
        host = new HostStandIn(0, "Garden Rave").start();
        Peer peer = new Peer(host.name, host.name, List.of(InetAddress.getLoopbackAddress()), host.port());
        controller.joinPeer(peer);
        await(() -> controller.getConnectionState() instanceof LinkedState);
        return peer;
    }

    @Test
    public void nicknameIsTheDeviceNameWithoutSuffixSplitAndCapitalised() {
        // "kitchen-tablet.local." is expected to become "Kitchen Tablet": the suffix dropped,
        // split at the hyphen and each word capitalised.
        Settings.Global.putString(app.getContentResolver(), "device_name", "kitchen-tablet.local.");
        // Removes the stored nickname so the new controller derives it again instead of reusing
        // it.
        prefs.edit().remove("deviceNickname").commit();
        assertEquals("Kitchen Tablet", new RaveController(app).deviceNickname.getValue());
    }

    @Test
    public void aSavedTrimIsLoadedAtStartAndAppliedToItsRouteAndABrokenOneIgnored() {
        // a percent sign in the device's name is logged as it is
        AudioRoute route = new AudioRoute("type4", "50% Buds", "wired");
        controller.calibrations.save(prefs, route.deviceId, route.deviceName, 120);
        // A new controller loads the saved trims when it is constructed.
        RaveController next = new RaveController(app);
        next.audioRoutes.currentRoute = route;
        next.logLatency("test");
        // The 120 ms trim for this route becomes 0.120 s.
        assertEquals(0.120, next.latencyTracker.clock.routeOffsetSec, 1e-9);
        // Corrupt JSON under headphoneCalibrations is ignored, so nothing is found.
        prefs.edit().putString("headphoneCalibrations", "not json").commit();
        assertNull(new RaveController(app).calibrations.find(route.deviceId, route.deviceName));
    }

    @Test
    public void refusedFocusFailsTheJoin() {
        // The next audio focus request fails.
        shadowOf(app.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        controller.joinPeer(new Peer("x", "Garden Rave", List.of(InetAddress.getLoopbackAddress()), 9));
        assertEquals("Another app is using audio", ((ConnectionFailed) controller.getConnectionState()).message);
    }

    @Test
    public void aRaveTheReceiverGaveUpOnIsRejoinedWhenListedAlone() throws Exception {
        // The joined host is the only listed peer.
        controller.peers.setValue(List.of(joinHost()));
        controller.receiver.endHandler.invoke(ConnectionEnd.GAVE_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ConnectionStates.Disconnected, controller.getConnectionState());
        // A second connection to the host shows that the rave was rejoined.
        await(() -> controller.getConnectionState() instanceof LinkedState && host.connections.get() == 2);
    }

    @Test
    public void aFrameTheAppCannotReadEndsTheSessionForGood() throws Exception {
        joinHost();
        // Magic XANR instead of LANR, version 2, type 0, length 0.
        host.sendToAll(new byte[]{'X', 'A', 'N', 'R', 2, 0, 0, 0});
        await(() -> controller.getConnectionState() instanceof ConnectionFailed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A further second of looper time brings no reconnect: still one connection.
        assertEquals(1, host.connections.get());
    }

    @Test
    public void calibrationLeavesTheRaveAndItsEndJoinsItAgain() throws Exception {
        Peer peer = joinHost();
        // The kind 8 handler, given ProbeRequest, leaves the rave and returns the page's dispose
        // handle.
        DisposeHandle page = (DisposeHandle) new ControlEventHandler(controller, (byte) 8).invoke(ProbeRequest.INSTANCE);
        assertSame(ConnectionStates.Disconnected, controller.getConnectionState());
        assertTrue(controller.getActivePeer() != null);
        // pendingPeer keeps the rave to rejoin after calibration.
        assertSame(peer, controller.pendingPeer);
        page.dispose();
        // Disposing the page clears the active peer before the rejoin completes.
        assertNull(controller.getActivePeer());
        await(() -> controller.getConnectionState() instanceof LinkedState);
    }
}
