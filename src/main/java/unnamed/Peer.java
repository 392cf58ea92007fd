/*
 * Value type for one joinable rave, compared field by field.
 */
package unnamed;

import java.net.InetAddress;
import java.util.List;
import java.util.Objects;

/** A rave the app can join: NSD service name (or "link:address:port"), display name, addresses and port. */
public final class Peer {
    /**
     * Join-by-address peers use 'link:' plus address and port as the id.
     */
    public final String id;
    public final String name;
    public final List<InetAddress> addresses;
    public final int port;

    public Peer(String id, String name, List<InetAddress> addresses, int port) {
        this.id = id;
        this.name = name;
        this.addresses = addresses;
        this.port = port;
    }

    /**
     * All four fields must match, so the same service seen with a changed address or port is a
     * different Peer; list equality also depends on address order.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Peer && id.equals(((Peer) o).id) && name.equals(((Peer) o).name)
                && addresses.equals(((Peer) o).addresses) && port == ((Peer) o).port;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal peers hash alike.
        return Objects.hash(id, name, addresses, port);
    }
}
