/*
 * Kinds 0 and 1 both test whether the collection contains the argument. Any other kind treats the
 * argument as a List and keeps only elements found in the collection, returning whether it
 * changed. For example, the list [1, 2, 3] with {2} becomes [2] and returns true.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionFilterPredicate implements Function1 {
    public final byte kind;
    public final Collection collection;

    public CollectionFilterPredicate(Collection collection, byte b) {
        this.kind = b;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object element) {
        byte b = this.kind;
        Collection collection = this.collection;
        switch (b) {
            case 0:
                return Boolean.valueOf(collection.contains(element));
            case 1:
                return Boolean.valueOf(collection.contains(element));
            default:
                return Boolean.valueOf(((List) element).retainAll(collection));
        }
    }
}
