package unnamed;

/** Stand-in for the Kotlin runtime's IntRange (first..last step). */
public final class IntRange {
    public final int first;
    public final int last;
    public final int step;

    /**
     * Unlike Kotlin, a zero step and an unaligned last are accepted.
     */
    public IntRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
