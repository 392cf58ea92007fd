package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Stand-in for the Kotlin runtime's collection helpers (CollectionsKt). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** joinToString: null separator, prefix or postfix take Kotlin's defaults (", ", "", ""). */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        StringBuilder sb = new StringBuilder(prefix != null ? prefix : "");
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                sb.append(separator != null ? separator : ", ");
            }
            sb.append(transform != null ? transform.invoke(item) : String.valueOf(item));
        }
        return sb.append(postfix != null ? postfix : "").toString();
    }

    /** sortedWith: a sorted copy. */
    public static List sortedWith(Iterable items, Comparator comparator) {
        List copy = new ArrayList();
        for (Object item : items) {
            copy.add(item);
        }
        copy.sort(comparator);
        return copy;
    }

    /** listOf(vararg). */
    public static List listOf(Object[] items) {
        return java.util.Arrays.asList(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** Compose's rememberComposableLambda. */
    public static ComposableBlock composableLambda(int key, Function2 block, CompositionRecorder c) {
        // Unlike Compose, nothing is remembered: every call builds a new block, so its identity
        // changes on each pass.
        return new ComposableBlock(key, true, block);
    }
}
