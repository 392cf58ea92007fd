package unnamed;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Kotlin runtime's EmptyList. */
public final class EmptyCollections {
    public static final List LIST = Collections.emptyList();

    private EmptyCollections() {
    }
}
