/*
 * Sorts candidate addresses so that connecting tries the receiver's remoteAddress first, then IPv4
 * before IPv6. The receiver's field is read on every compare.
 */
package unnamed;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

/** Orders a host's addresses for connecting: the receiver's last good address first, then IPv4 before IPv6. */
public final class AddressComparator implements Comparator<InetAddress> {
    public final StreamReceiver receiver;
    public final byte kind;

    public AddressComparator(StreamReceiver receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public int compare(InetAddress a, InetAddress b) {
        InetAddress last = receiver.remoteAddress;
        int byLast = Boolean.compare(!a.equals(last), !b.equals(last));
        return byLast != 0 ? byLast : Boolean.compare(a instanceof Inet6Address, b instanceof Inet6Address);
    }
}
