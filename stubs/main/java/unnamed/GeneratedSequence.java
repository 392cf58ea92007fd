package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for the Kotlin runtime's generateSequence(seed, next). */
public final class GeneratedSequence {
    public final Function0 seed;
    public final Function1 next;

    /**
     * Unlike Kotlin's sequence, this only holds the two functions and yields no elements.
     */
    public GeneratedSequence(Function0 seed, Function1 next, byte kind) {
        this.seed = seed;
        this.next = next;
    }
}
