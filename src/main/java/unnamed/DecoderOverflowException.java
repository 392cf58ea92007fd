/*
 * Decode failure raised with a message the caller supplies.
 */
package unnamed;

/** More bytes buffered than any frame can hold. */
public final class DecoderOverflowException extends FailureException {
    public DecoderOverflowException(String message) {
        super(message);
    }
}
