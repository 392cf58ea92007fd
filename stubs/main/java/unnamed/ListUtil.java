package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stands in for kotlin.collections.toList. */
public final class ListUtil {
    private ListUtil() {
    }

    public static List toList(Iterable items) {
        // Always a new ArrayList, while Kotlin's toList may give a shared empty list or a fixed
        // single-element list.
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
