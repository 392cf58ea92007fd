/*
 * Failure state holding its message. hostName returns null, so queued DispatchTask work is
 * dropped.
 */
package unnamed;

/** A join or session that failed, with the message the screens show. */
public final class ConnectionFailed implements ConnectionState {
    public final String message;

    public ConnectionFailed(String message) {
        this.message = message;
    }

    @Override
    public String hostName() {
        return null;
    }

    @Override
    public String toString() {
        return "Failed(" + message + ")";
    }
}
