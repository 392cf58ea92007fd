/*
 * Holds the connectivity service, a network callback bound to this watcher and a main-looper
 * Handler. ssid holds the last summary that WifiInfoUpdate stored.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.belvovio.app.BelvoVioApp;

/** Watches the Wi-Fi link for the log: ssid holds a summary such as "5g -55dBm 866Mbps". */
public final class WifiWatcher {
    public final ConnectivityManager connectivity;
    public final WifiNetworkCallback networkCallback = new WifiNetworkCallback(this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean registered;
    public String ssid;

    public WifiWatcher(BelvoVioApp app) {
        this.connectivity = app.getSystemService(ConnectivityManager.class);
    }
}
