/*
 * Runs a task and always ends by throwing: AbortException after the task completes normally, or
 * the task's own throwable unchanged.
 */
package unnamed;

public final class ThrowingAction extends Action {

    public final Task task;

    public ThrowingAction(Task task) {
        this.task = task;
    }

    @Override
    public final void perform() {
        try {
            task.execute();
            throw new AbortException();
        } catch (Throwable th) {
            // The AbortException from the try block is caught here too and passes through
            // unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unwrapped; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
