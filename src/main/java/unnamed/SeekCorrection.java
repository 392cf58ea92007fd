/*
 * Correction with a signed frame count; positive and negative values move the cursor in opposite
 * directions.
 */
package unnamed;

/** Move the engine cursor by this many frames (signed). */
public final class SeekCorrection implements Correction {
    public final long frames;

    public SeekCorrection(long frames) {
        this.frames = frames;
    }
}
