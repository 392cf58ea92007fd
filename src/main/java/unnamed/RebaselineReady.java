/*
 * Singleton outcome; the private constructor keeps INSTANCE as its only value.
 */
package unnamed;

/** Rebaseline watch outcome: ready. */
public final class RebaselineReady implements RebaselineOutcome {
    public static final RebaselineReady INSTANCE = new RebaselineReady();

    private RebaselineReady() {
    }
}
