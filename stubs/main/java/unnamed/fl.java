package unnamed;

/** Stand-in for Compose's colour-space Connector; with one colour space it changes nothing. */
public final class fl {
    public long a(long value) {
        return value;
    }
}
