/*
 * Runs mDNS discovery for the app's service type through NsdManager and publishes the services
 * found, sorted, to a listener. startDiscovery records the start time, posts an 8-second timeout
 * task on the main looper and registers a new discovery listener. Found services sit in an
 * insertion-ordered map keyed by name, and publishServices sorts them, skips unchanged lists and
 * cancels the timeout once a non-empty list goes out.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.belvovio.app.BelvoVioApp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

/**
 * Discovers Belvovio sessions on mDNS (`_belvovio._tcp.`).
 */
public final class BelvovioServiceBrowser {

    public Function1 listener;
    /**
     * Last published list; it starts empty, so publishing an empty map changes nothing.
     */
    public List services = EmptyCollections.LIST;

    public final NsdManager nsdManager;
    public final WifiManager wifiManager;
    public final Handler mainHandler;
    public final ExecutorService executor;

    /** Discovered services. */
    public final LinkedHashMap servicesByName = new LinkedHashMap();

    public DiscoveryListener discoveryListener;
    public BrowserTask pendingTask;
    public BrowserTask timeoutTask;
    public boolean resolved;
    public double startTimeSeconds;

    public volatile int generation;

    public WifiManager.MulticastLock multicastLock;

    public BelvovioServiceBrowser(BelvoVioApp context) {
        this.nsdManager = context.getSystemService(NsdManager.class);
        this.wifiManager = context.getApplicationContext().getSystemService(WifiManager.class);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs its tasks one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /** Begins discovery, replacing any active run. */
    public final void startDiscovery() {
        double nanos = System.nanoTime() / 1_000_000_000.0;
        this.startTimeSeconds = nanos;
        this.resolved = false;

        // The timeout for an empty browse starts together with discovery.
        BrowserTask task = this.timeoutTask;
        // Removing the previous timeout first keeps at most one pending across repeated calls.
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }
        BrowserTask newTask = new BrowserTask(this, (byte) 0);
        this.mainHandler.postDelayed(newTask, 8000L);
        this.timeoutTask = newTask;

        DiscoveryListener listener = new DiscoveryListener(this);
        this.discoveryListener = listener;
        try {
            // Protocol 1 is NsdManager.PROTOCOL_DNS_SD.
            this.nsdManager.discoverServices("_belvovio._tcp.", 1, listener);
        } catch (Exception e) {
            FileLogger.log("browser: discoverServices threw " + e.getMessage());
            // The timeout posted above stays scheduled even when discovery could not start.
            this.discoveryListener = null;
        }
    }

    /**
     * Publishes the sorted services to the listener, skipping the publish when nothing has changed.
     */
    public final void publishServices() {
        List updated = CollectionUtils.sortedWith((Iterable) this.servicesByName.values(), new SelectorComparator((byte) 8));
        // List equality compares contents, so a re-sorted but identical set of services is not
        // republished.
        if (updated.equals(this.services)) {
            return;
        }
        this.services = updated;

        // Only a non-empty list cancels the timeout; publishing an empty list leaves it pending.
        if (!updated.isEmpty()) {
            this.resolved = false;
            BrowserTask task = this.timeoutTask;
            if (task != null) {
                this.mainHandler.removeCallbacks(task);
            }
        }
        Function1 l = this.listener;
        if (l != null) {
            l.invoke(updated);
        }
    }

    /** Milliseconds since discovery began. */
    public final long elapsedMillis() {
        // Example: discovery started at 10.0 s on the nanoTime scale and it is now 12.5 s, giving
        // 2500.
        return (long) ((System.nanoTime() / 1e9 - this.startTimeSeconds) * 1000.0);
    }
}
