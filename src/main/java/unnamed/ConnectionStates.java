/*
 * Singleton: the private constructor leaves Disconnected as the only instance, and hostName is
 * null.
 */
package unnamed;

/** Not in a rave. */
public final class ConnectionStates implements ConnectionState {
    public static final ConnectionStates Disconnected = new ConnectionStates();

    private ConnectionStates() {
    }

    @Override
    public String hostName() {
        return null;
    }

    @Override
    public String toString() {
        return "Disconnected";
    }
}
