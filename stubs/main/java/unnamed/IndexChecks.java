package unnamed;

/** Stand-in for the Kotlin runtime's range check (copyOfRange) and Char.isWhitespace. */
public final class IndexChecks {
    private IndexChecks() {
    }

    public static void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
