/*
 * Singleton outcome; the private constructor keeps INSTANCE as its only value.
 */
package unnamed;

/** Rebaseline watch outcome: idle. */
public final class RebaselineIdle implements RebaselineOutcome {
    public static final RebaselineIdle INSTANCE = new RebaselineIdle();

    private RebaselineIdle() {
    }
}
