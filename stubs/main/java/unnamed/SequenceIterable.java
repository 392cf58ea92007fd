package unnamed;

import java.util.Iterator;

/** Stand-in for the Kotlin runtime's Sequence.asIterable: an endless iterator over the generated values. */
public final class SequenceIterable implements Iterable {
    public final GeneratedSequence sequence;

    public SequenceIterable(GeneratedSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            Object last;

            @Override
            public boolean hasNext() {
                return true;
            }

            @Override
            public Object next() {
                // A null never ends the sequence, unlike Kotlin's generateSequence; the next call
                // starts again from the seed.
                last = last == null ? sequence.seed.invoke() : sequence.next.invoke(last);
                return last;
            }
        };
    }
}
