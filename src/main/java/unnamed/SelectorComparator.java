/*
 * Peer order used for the published list.
 */
package unnamed;

import java.util.Comparator;

/** Orders published peers by name, then by id, so the list does not depend on discovery order. */
public final class SelectorComparator implements Comparator<Peer> {
    public final byte kind;

    public SelectorComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Peer a, Peer b) {
        // Names compare case-insensitively, so 'alpha' sorts before 'Beta'; equal names fall back
        // to the case-sensitive id, which keeps ties in a fixed order.
        int byName = a.name.compareToIgnoreCase(b.name);
        return byName != 0 ? byName : a.id.compareTo(b.id);
    }
}
