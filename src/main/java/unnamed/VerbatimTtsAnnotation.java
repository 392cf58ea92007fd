/*
 * Annotation carrying a verbatim string; equality, hash and text form all come from that string
 * alone.
 */
package unnamed;

public final class VerbatimTtsAnnotation implements Annotation {
    public final String verbatim;

    public VerbatimTtsAnnotation(String str) {
        // equals and hashCode dereference this field, so a null string fails there.
        this.verbatim = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof VerbatimTtsAnnotation) && this.verbatim.equals(((VerbatimTtsAnnotation) obj).verbatim);
    }

    @Override
    public final int hashCode() {
        return this.verbatim.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormat.format("VerbatimTtsAnnotation(verbatim=", this.verbatim, ")");
    }
}
