/*
 * Six playout verdicts, each carrying the lowercase label used for display.
 */
package unnamed;

/** Playout verdict of a housekeeping tick (DebugSnapshot.verdict). */
public enum SyncHealth {
    OK("ok"), STALLED("stalled"), CONVERGING("converging"), STARVED("starved"), THIN("thin"), IDLE("idle");

    public final String label;

    SyncHealth(String label) {
        this.label = label;
    }
}
