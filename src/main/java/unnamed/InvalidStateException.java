/*
 * FailureException subtype that only passes its message on and adds no fields or behaviour.
 */
package unnamed;

/** A message that is not allowed at this point of the stream. */
public final class InvalidStateException extends FailureException {
    public InvalidStateException(String message) {
        super(message);
    }
}
