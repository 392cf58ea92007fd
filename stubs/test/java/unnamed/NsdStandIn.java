package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * Test-side stand-in for the NSD system service (Robolectric shadow of NsdManager): browsing reports the services
 * that running HostStandIn hosts announce on this machine (found, and lost when their record goes; looked at every
 * 250 ms), resolving gives 127.0.0.1 and the announced port. Callbacks arrive on the main looper.
 * Use with @Config(shadows = NsdStandIn.class).
 */
@Implements(NsdManager.class)
public class NsdStandIn extends ShadowNsdManager {
    private static final Map<NsdManager.DiscoveryListener, Thread> browsers = new ConcurrentHashMap<>();

    /**
     * protocolType is ignored and nothing is checked, unlike Android, which throws
     * IllegalArgumentException for an empty type, a protocol other than PROTOCOL_DNS_SD or a
     * listener already in use.
     */
    @Implementation
    protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onDiscoveryStarted(serviceType));
        Thread browser = new Thread(() -> {
            Set<String> seen = new HashSet<>();
            while (!Thread.currentThread().isInterrupted()) {
                Map<String, Integer> now = HostStandIn.announced();
                for (String name : now.keySet()) {
                    if (seen.add(name)) main.post(() -> listener.onServiceFound(info(name, serviceType)));
                }
                for (String name : new HashSet<>(seen)) {
                    if (!now.containsKey(name) && seen.remove(name)) main.post(() -> listener.onServiceLost(info(name, serviceType)));
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "nsd-stand-in");
        browser.setDaemon(true);
        browsers.put(listener, browser);
        browser.start();
    }

    @Implementation
    protected void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
        Thread browser = browsers.remove(listener);
        if (browser != null) browser.interrupt();
        // A listener that was never registered still gets this callback, always with a fixed type,
        // where Android throws IllegalArgumentException.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDiscoveryStopped("_belvovio._tcp."));
    }

    @Implementation
    protected void resolveService(NsdServiceInfo service, NsdManager.ResolveListener listener) {
        Integer port = HostStandIn.announced().get(service.getServiceName());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (port == null) {
                listener.onResolveFailed(service, NsdManager.FAILURE_INTERNAL_ERROR);
                return;
            }
            NsdServiceInfo resolved = info(service.getServiceName(), service.getServiceType());
            resolved.setHost(InetAddress.getLoopbackAddress());
            resolved.setPort(port);
            listener.onServiceResolved(resolved);
        });
    }

    private static NsdServiceInfo info(String name, String type) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(type);
        return info;
    }
}
