/*
 * Failure for a field that needs more payload bytes than remain, stating both counts.
 */
package unnamed;

/** A field read past the end of its payload. */
public final class ShortReadException extends FailureException {
    public ShortReadException(int needed, int available) {
        // For example, needed 8 with 3 available reads "needed 8 bytes, 3 left".
        super("needed " + needed + " bytes, " + available + " left");
    }
}
