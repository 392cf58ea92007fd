/*
 * Singleton outcome; the private constructor keeps INSTANCE as its only value.
 */
package unnamed;

/** Rebaseline watch outcome: waiting. */
public final class RebaselineWaiting implements RebaselineOutcome {
    public static final RebaselineWaiting INSTANCE = new RebaselineWaiting();

    private RebaselineWaiting() {
    }
}
