/*
 * Network callback that turns Wi-Fi capability changes into a band label and a summary, and posts
 * them to the owning watcher's handler. It also posts a separate task when the network is lost.
 * The work is handed to the handler rather than done on the callback thread.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiWatcher owner;

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
        WifiInfo wifiInfo = transportInfo instanceof WifiInfo ? (WifiInfo) transportInfo : null;
        if (wifiInfo == null) {
            return;
        }
        int frequency = wifiInfo.getFrequency();
        // Ranges are half-open in MHz. For example, 2437 gives 2.4g, 5180 gives 5g and 6115 gives
        // 6g. A frequency outside all three ranges, such as 60480, falls back to "60480MHz".
        String band = 2400 <= frequency && frequency < 2501 ? "2.4g" : 4900 <= frequency && frequency < 5901 ? "5g" : 5925 <= frequency && frequency < 7126 ? "6g" : frequency + "MHz";
        // True only when the system has validated connectivity on this network.
        boolean hasCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        int rssi = wifiInfo.getRssi();
        int linkSpeed = wifiInfo.getLinkSpeed();
        // For example, 5g with -60 dBm and 866 Mbps gives "5g -60dBm 866Mbps".
        String summary = band + " " + rssi + "dBm " + linkSpeed + "Mbps";
        WifiWatcher wifiWatcher = this.owner;
        wifiWatcher.handler.post(new WifiInfoUpdate(wifiWatcher, summary, band, wifiInfo, hasCapability));
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();
        WifiWatcher wifiWatcher = this.owner;
        wifiWatcher.handler.post(new PostedTask(wifiWatcher, (byte) 14));
    }

    public WifiNetworkCallback(WifiWatcher wifiWatcher) {
        this.owner = wifiWatcher;
    }
}
