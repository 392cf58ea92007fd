/*
 * NSD resolve callback for one attempt. On success it builds a Peer from the service, stores it in
 * the browser's map on the main handler and republishes the list. On failure it logs the error and
 * queues another try on the browser's executor, up to three tries in all. Both paths count down
 * the latch last, so the worker waiting on it goes on once this attempt ends.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Result of one NSD resolve (ConnectionWorker mode 0): a resolved service becomes a Peer published on the
 * main thread. Either way the latch the worker waits on is released.
 */
public final class ServiceResolveListener implements NsdManager.ResolveListener {
    public final long startNanos;
    public final CountDownLatch latch;
    /**
     * Milliseconds the attempt waited before it ran, logged with the result.
     */
    public final long queuedMillis;
    public final BelvovioServiceBrowser browser;
    /**
     * 0-based, so the log shows attempt + 1.
     */
    public final int attempt;

    public ServiceResolveListener(long startNanos, CountDownLatch latch, long queuedMillis, BelvovioServiceBrowser browser, int attempt) {
        this.startNanos = startNanos;
        this.latch = latch;
        this.queuedMillis = queuedMillis;
        this.browser = browser;
        this.attempt = attempt;
    }

    @Override
    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
        FileLogger.log("browser: resolve of \"" + info.getServiceName() + "\" failed (" + errorCode + ", attempt " + (attempt + 1) + ")");
        // Tried up to three times; the next try queues behind this one on the single-thread executor.
        if (attempt < 2) {
            // Attempts 0 and 1 queue a retry and attempt 2 stops; each retry gets a fresh start
            // time.
            browser.executor.execute(new ConnectionWorker(System.nanoTime(), browser, info, attempt + 1));
        }
        // Counted down even when a retry was queued, so the current worker stops waiting.
        latch.countDown();
    }

    @Override
    public void onServiceResolved(NsdServiceInfo info) {
        // getHostAddresses exists from API 34; older versions give only the single host address.
        List<InetAddress> addresses = Build.VERSION.SDK_INT >= 34 ? info.getHostAddresses() : List.of(info.getHost());
        String id = info.getServiceName();
        // NSD escapes a space in a service name as \032.
        Peer peer = new Peer(id, id.replace("\\032", " "), List.copyOf(addresses), info.getPort());
        FileLogger.log("browser: resolved \"" + peer.name + "\" at " + addresses + " port " + peer.port
                + " (queued " + queuedMillis + " ms, took " + (System.nanoTime() - startNanos) / 1000000L + " ms)");
        browser.mainHandler.post(() -> {
            // The map is touched only on the main thread through this post, and it is keyed by the
            // raw service name, so a later resolve of the same service replaces the old Peer.
            browser.servicesByName.put(id, peer);
            browser.publishServices();
        });
        latch.countDown();
    }
}
