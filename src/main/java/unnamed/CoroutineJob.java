/*
 * Describes a job that can be cancelled with a cause, walked through a JobIterator, awaited via a
 * suspending join, and queried for its finished result.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends Trackable {
    /**
     * Gives callers access to the shared companion instance through the interface.
     */
    CoroutineJobCompanion DEFAULT = CoroutineJobCompanion.INSTANCE;

    void cancel(CancellationException cause);

    JobIterator iterator();

    Object join(SuspendContinuation continuation);

    Object getCompleted();
}
