/*
 * Error handler that ignores every error it receives; it passes the key to its base class.
 */
package unnamed;

public final class NoOpErrorHandler extends ErrorHandlerBase implements ErrorHandler {
    @Override
    public final void onError(ExecutionContext context, Throwable throwable) {
    }

    public NoOpErrorHandler(HandlerKey key) {
        super(key);
    }
}
