/*
 * Runnable that the browser posts; when it runs, it logs and sets browser.resolved, marking the
 * browse as settled although nothing was found.
 */
package unnamed;

/** Posted by BelvovioServiceBrowser; kind 0 is the empty-browse timeout (8 s with nothing found). */
public final class BrowserTask implements Runnable {
    public final BelvovioServiceBrowser browser;
    public final byte kind;

    public BrowserTask(BelvovioServiceBrowser browser, byte kind) {
        this.browser = browser;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileLogger.log("browser: no rave found yet");
        browser.resolved = true;
    }
}
