/*
 * Runs on the main thread: it logs the loss and forgets the Wi-Fi SSID.
 */
package unnamed;

/** Kind 14, on the main thread: the Wi-Fi network was lost. */
public final class PostedTask implements Runnable {
    public final WifiWatcher watcher;
    public final byte kind;

    public PostedTask(WifiWatcher watcher, byte kind) {
        this.watcher = watcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileLogger.log("wifi: lost");
        // A null ssid means no network is known.
        watcher.ssid = null;
    }
}
