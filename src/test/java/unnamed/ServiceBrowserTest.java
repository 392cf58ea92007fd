/*
 * Runs BelvovioServiceBrowser under NsdStandIn, with a HostStandIn announced in a per-test folder,
 * and checks the peer list its listener gets as the host appears and goes. The listener overwrites
 * one array slot on each call, so the test always reads the latest list published.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvovio.app.BelvoVioApp;

import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Discovery: BelvovioServiceBrowser with the NSD stand-in finds a running host stand-in and drops it when it goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NsdStandIn.class)
public class ServiceBrowserTest {
    private HostStandIn host;

    @Before
    public void announceInATestFolder() throws Exception {
        System.setProperty("belvovio.nsd.dir", Files.createTempDirectory("nsd").toString());
        host = new HostStandIn(0, "Garden Rave").start();
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty("belvovio.nsd.dir");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper without moving its clock and sleeps 50 ms per pass, for at most 10
        // s.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void findsARunningHostAndPublishesItsPeer() throws Exception {
        BelvovioServiceBrowser browser = new BelvovioServiceBrowser((BelvoVioApp) RuntimeEnvironment.getApplication());
        // A one-slot array, because the lambda cannot assign a local variable.
        List[] published = {null};
        browser.listener = list -> published[0] = (List) list;
        browser.startDiscovery();
        await(() -> published[0] != null && !published[0].isEmpty());
        // The peer carries the host's name twice, the loopback address and the host's port.
        assertEquals(List.of(new Peer("Garden Rave", "Garden Rave", List.of(InetAddress.getLoopbackAddress()), host.port())), published[0]);
        // Stopping the host must make the browser publish an empty list.
        host.stop();
        await(() -> published[0].isEmpty());
    }
}
