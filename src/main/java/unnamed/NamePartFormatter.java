/*
 * String transform whose behaviour is chosen by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** joinToString transforms: kind 22 a Peer for the log ("name@address:port"), kind 28 a name part capitalised. */
public final class NamePartFormatter implements Function1 {
    public final byte kind;

    public NamePartFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        if (kind == 22) {
            Peer peer = (Peer) obj;
            // Only the first address is shown, and an empty list gives name@?:port.
            return peer.name + "@" + (peer.addresses.isEmpty() ? "?" : peer.addresses.get(0).getHostAddress()) + ":" + peer.port;
        }
        String part = (String) obj;
        // Every kind other than 22 lands here: an empty part is returned as is, and 'party'
        // becomes 'Party'.
        return part.isEmpty() ? part : Character.toTitleCase(part.charAt(0)) + part.substring(1);
    }
}
