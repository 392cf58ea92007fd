/*
 * State shown while joining. hostName returns the rave name, so DispatchTask treats the session as
 * live.
 */
package unnamed;

/** Joining a rave: from joinPeer until the host's HELLO. */
public final class Connecting implements ConnectionState {
    public final String name;

    public Connecting(String name) {
        this.name = name;
    }

    @Override
    public String hostName() {
        return name;
    }

    @Override
    public String toString() {
        return "Connecting(" + name + ")";
    }
}
