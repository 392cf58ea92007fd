/*
 * Posted after a failed lookup: it logs the host and sets a ConnectionFailed state, which
 * MainContent shows above the rave list.
 */
package unnamed;

/** Join by address: the host name did not resolve; shows the failure on the controller's thread. */
public final class ResolveFailureRunnable implements Runnable {
    public final RaveController controller;
    public final String host;
    public final byte kind;

    public ResolveFailureRunnable(RaveController controller, String host, byte kind) {
        this.controller = controller;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileLogger.log("join: could not resolve " + host);
        // The message uses the name as typed, e.g. 'Couldn't reach rave.local'.
        controller.setConnectionState(new ConnectionFailed("Couldn't reach " + host));
    }
}
