/*
 * Passes NsdManager's discovery events to the browser. Failures, start and stop are only logged;
 * found services go to a ConnectionWorker on browser.executor, and lost ones update the published
 * list on the main thread.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

/** NSD browse callbacks: a found service is resolved on the browser's executor, a lost one is unpublished. */
public final class DiscoveryListener implements NsdManager.DiscoveryListener {
    public final BelvovioServiceBrowser browser;

    public DiscoveryListener(BelvovioServiceBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        FileLogger.log("browser: discovery failed to start (" + errorCode + ")");
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        FileLogger.log("browser: discovery failed to stop (" + errorCode + ")");
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        FileLogger.log("browser: looking for " + serviceType);
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        FileLogger.log("browser: stopped");
    }

    @Override
    public void onServiceFound(NsdServiceInfo info) {
        FileLogger.log("browser: found \"" + info.getServiceName() + "\"");
        // Resolution runs off the callback thread, and the worker is stamped with the current
        // nanoTime.
        browser.executor.execute(new ConnectionWorker(System.nanoTime(), browser, info, 0));
    }

    @Override
    public void onServiceLost(NsdServiceInfo info) {
        FileLogger.log("browser: lost \"" + info.getServiceName() + "\"");
        // Posted to the main handler, so the map removal and publishServices run on the main
        // thread after this callback returns.
        browser.mainHandler.post(() -> {
            browser.servicesByName.remove(info.getServiceName());
            browser.publishServices();
        });
    }
}
