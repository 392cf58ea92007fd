/*
 * Immutable value pairing a merged navigation history list with an index into it. The constructor
 * accepts only two shapes of state and throws otherwise, so every instance holds a consistent
 * index. Equality, hash and text form are all built from both fields.
 */
package unnamed;

import java.util.List;

public final class NavigationEventHistory {

    public NavigationEventHistory(int currentIndex, List mergedHistory) {
        this.currentIndex = currentIndex;
        this.mergedHistory = mergedHistory;
        // The empty state is valid only with index -1; an empty list with index 0 falls through to
        // the throw.
        if (mergedHistory.isEmpty() && currentIndex == -1) {
            return;
        }
        // A non-empty list needs an index from 0 to size-1: with three entries, 0, 1 and 2 pass,
        // while -1 and 3 throw.
        if ((!mergedHistory.isEmpty() && currentIndex >= 0) && currentIndex < mergedHistory.size()) {
            return;
        }
        // The bounds in the message run from 0 to size-1, so an empty list reports a range from 0
        // to -1.
        throw new IllegalArgumentException(("Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '" + currentIndex + "', bounds = '" + new IntRange(0, mergedHistory.size() - 1, 1) + "'.").toString());
    }

    public NavigationEventHistory() {
        // The default is the empty state, which passes the first check.
        this(-1, EmptyCollections.LIST);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || NavigationEventHistory.class != other.getClass()) {
            return false;
        }
        NavigationEventHistory other2 = (NavigationEventHistory) other;
        if (this.currentIndex != other2.currentIndex) {
            return false;
        }
        if (!Comparisons.areEqual(this.mergedHistory, other2.mergedHistory)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // List hash plus index times 31, so index 2 adds 62; both fields also decide equals, which
        // keeps the two consistent.
        return this.mergedHistory.hashCode() + (this.currentIndex * 31);
    }

    public final String toString() {
        int i = this.currentIndex;
        List list = this.mergedHistory;
        StringBuilder sb = new StringBuilder("NavigationEventHistory(currentIndex=");
        sb.append(i);
        sb.append(", mergedHistory=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }

    public final int currentIndex;
    public final List mergedHistory;
}
