/*
 * Abstract checked exception base that only passes its message to Exception.
 */
package unnamed;

public abstract class FailureException extends Exception {
    public FailureException(String message) {
        super(message);
    }
}
