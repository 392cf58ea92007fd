/*
 * Main-thread step that logs a Wi-Fi summary only when it differs from the one last stored, then
 * stores it either way.
 */
package unnamed;

import android.net.wifi.WifiInfo;

/** On the main thread: a new Wi-Fi summary; a change is logged. */
public final class WifiInfoUpdate implements Runnable {
    public final WifiWatcher watcher;
    public final String summary;
    public final boolean validated;

    /** summary already holds what band and info say (band, rssi, link speed). */
    public WifiInfoUpdate(WifiWatcher watcher, String summary, String band, WifiInfo info, boolean validated) {
        this.watcher = watcher;
        this.summary = summary;
        this.validated = validated;
    }

    @Override
    public void run() {
        // watcher.ssid starts as null, so the first summary is always logged.
        if (!summary.equals(watcher.ssid)) {
            // The not-validated suffix appears only in the log; the stored summary is the same
            // either way.
            FileLogger.log("wifi: " + summary + (validated ? "" : " (not validated)"));
        }
        watcher.ssid = summary;
    }
}
