/*
 * Outcome carrying how many milliseconds the pipe grew between arming and the check.
 */
package unnamed;

/** Rebaseline watch cancelled: the pipe grew by deepenedMs since it was armed. */
public final class RebaselineDeepened implements RebaselineOutcome {
    public final double deepenedMs;

    public RebaselineDeepened(double deepenedMs) {
        this.deepenedMs = deepenedMs;
    }
}
