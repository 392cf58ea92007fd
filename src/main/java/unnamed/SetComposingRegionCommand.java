/*
 * A text-buffer command that replaces an EditBuffer's composing region with the range given by
 * start and end. Equality and hashing use both bounds.
 */
package unnamed;

public final class SetComposingRegionCommand implements TextBufferCommand {
    public final int start;
    public final int end;

    public SetComposingRegionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void apply(EditBuffer state) {
        // Any existing composition is cleared first, so a range that ends up empty leaves the
        // buffer with no composition.
        boolean hasComposition = state.compositionStart != -1;
        TextGapStore text = state.text;
        if (hasComposition) {
            state.compositionStart = -1;
            state.compositionEnd = -1;
        }
        // Both bounds are passed through mu.h together with 0 and the current text length before
        // use.
        int clampedStart = mu.h(this.start, 0, text.length());
        int clampedEnd = mu.h(this.end, 0, text.length());
        // Equal bounds set nothing, and reversed bounds are swapped; for example, (7, 3) sets the
        // composition to 3 through 7.
        if (clampedStart != clampedEnd) {
            if (clampedStart < clampedEnd) {
                state.setComposition(clampedStart, clampedEnd);
            } else {
                state.setComposition(clampedEnd, clampedStart);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetComposingRegionCommand)) {
            return false;
        }
        SetComposingRegionCommand setComposingRegionCommand = (SetComposingRegionCommand) obj;
        return this.start == setComposingRegionCommand.start && this.end == setComposingRegionCommand.end;
    }

    @Override
    public final int hashCode() {
        // Combines both bounds, so (2, 5) hashes to 2 × 31 + 5 = 67.
        return (this.start * 31) + this.end;
    }

    @Override
    public final String toString() {
        return g2.j("SetComposingRegionCommand(start=", this.start, ", end=", this.end, ")");
    }
}
