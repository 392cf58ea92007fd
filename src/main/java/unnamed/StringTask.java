/*
 * Runnable, run on the main thread, that ends a session after an unreadable frame: it logs the
 * text, resets the receiver, abandons audio and sets a failed state naming the host.
 */
package unnamed;

/** Kind 0, on the main thread: the host sent a frame the app cannot read, so the session fails for good. */
public final class StringTask implements Runnable {
    public final RaveController controller;
    public final String text;
    /**
     * run never reads kind.
     */
    public final byte kind;

    public StringTask(RaveController controller, String text, byte kind) {
        this.controller = controller;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        String name = controller.getConnectionState().hostName();
        // With no host name there is nothing to fail, so it returns before logging or resetting
        // anything.
        if (name == null) {
            return;
        }
        FileLogger.log("protocol error from \"" + name + "\": " + text);
        controller.resetReceiver();
        controller.abandonAudioSession();
        controller.setConnectionState(new ConnectionFailed(name + " sent data this app cannot read"));
    }
}
