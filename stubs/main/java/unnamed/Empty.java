package unnamed;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Kotlin runtime's EmptyList. */
public final class Empty {
    public static final List empty = Collections.emptyList();

    private Empty() {
    }
}
