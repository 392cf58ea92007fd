/*
 * A job that reports every throwable as not retryable.
 */
package unnamed;

public final class FailFastHandler extends BaseJob {
    public FailFastHandler(JobHandle parent) {
        super(parent);
    }

    @Override
    public final boolean isRetryable(Throwable th) {
        return false;
    }
}
