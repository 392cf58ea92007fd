/*
 * FailureException whose message names the type, e.g. 'malformed PONG payload' for
 * MessageType.PONG.
 */
package unnamed;

/** A payload whose fields cannot be read or hold values that are not allowed. */
public final class MalformedPayloadException extends FailureException {
    public MalformedPayloadException(MessageType type) {
        super("malformed " + type + " payload");
    }
}
