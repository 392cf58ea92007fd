/*
 * Failure for a wrong payload length; the message gives the type, then the actual length, then the
 * expected one.
 */
package unnamed;

/** A payload length that does not fit its message type. */
public final class UnexpectedLengthException extends FailureException {
    public UnexpectedLengthException(MessageType type, int expected, int actual) {
        super(type + " payload of " + actual + " bytes, expected " + expected);
    }
}
