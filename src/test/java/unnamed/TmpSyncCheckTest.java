package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.belvovio.app.BelvoVioApp;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TmpSyncCheckTest {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        BelvoVioApp app = (BelvoVioApp) RuntimeEnvironment.getApplication();
        RaveController c = app.getModel();
        HostStandIn host = new HostStandIn(0, "Garden Rave").start();
        c.joinPeer(new Peer(host.name, host.name, List.of(InetAddress.getLoopbackAddress()), host.port()));
        for (int i = 0; i < 240; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (i % 40 == 39) System.out.println("SNAP " + c.getStats());
        }
        c.leave();
        host.stop();
    }
}
