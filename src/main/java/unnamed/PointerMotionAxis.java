/*
 * Value wrapper around an int axis code; equality, hashing and the string form all depend on that
 * int alone.
 */
package unnamed;

public final class PointerMotionAxis {
    public final int value;

    public PointerMotionAxis(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PointerMotionAxis)) return false;
        return this.value == ((PointerMotionAxis) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Wraps the int in a fixed type-name prefix, so value 1 prints ending in "(value=1)".
        return StringConcat.join("IndirectPointerEventPrimaryDirectionalMotionAxis(value=", this.value, ")");
    }
}
