/*
 * Holds two shared SharedFactory constants built from the byte values 23 and 24.
 */
package unnamed;

public final class SharedFactories {
    public static final SharedFactory ALT_FACTORY = new SharedFactory((byte) 24);
    public static final SharedFactory DEFAULT_FACTORY = new SharedFactory((byte) 23);
}
