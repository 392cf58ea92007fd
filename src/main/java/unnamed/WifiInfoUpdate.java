package unnamed;

import android.net.wifi.WifiInfo;

/** On the main thread: a new Wi-Fi summary; a change is logged. */
public final class WifiInfoUpdate implements Runnable {
    public final WifiWatcher watcher;
    public final String summary;
    public final String band;
    public final WifiInfo info;
    public final boolean validated;

    public WifiInfoUpdate(WifiWatcher watcher, String summary, String band, WifiInfo info, boolean validated) {
        this.watcher = watcher;
        this.summary = summary;
        this.band = band;
        this.info = info;
        this.validated = validated;
    }

    @Override
    public void run() {
        if (!summary.equals(watcher.ssid)) {
            FileLogger.log("wifi: " + summary + (validated ? "" : " (not validated)"));
        }
        watcher.ssid = summary;
    }
}
