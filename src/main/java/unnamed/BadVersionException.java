/*
 * Decode failure whose message carries the rejected version number.
 */
package unnamed;

/** A frame header with a protocol version other than 2. */
public final class BadVersionException extends FailureException {
    public BadVersionException(int version) {
        super("unsupported version " + version);
    }
}
