/*
 * Builds the level visual's dot and bar positions once, in the static initialiser, into two shared
 * lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The level visual's pixel art on its 19 x 12 grid. The original art is lost; a plain ring of dots
 * and five bars (one per band level, at rest on the bottom rows) stand in for it.
 */
public final class ProgressLayout {
    /** (column, row) of each dot. */
    public static final List dotPositions = new ArrayList();
    public static final List segments = new ArrayList();

    static {
        for (int col = 0; col < 19; col++) {
            for (int row = 0; row < 12; row++) {
                // Distance from the centre (9, 5.5) with rows scaled by 1.2; for example, col 16,
                // row 5 gives hypot(7, -0.6) ≈ 7.03, inside 6.5 to 7.5, so it becomes a dot.
                double d = Math.hypot(col - 9, (row - 5.5) * 1.2);
                if (d >= 6.5 && d < 7.5) {
                    dotPositions.add(new IntPair(col, row));
                }
            }
        }
        // Columns 5, 7, 9, 11 and 13 give five bars, each on rows 9 to 11.
        for (int col = 5; col <= 13; col += 2) {
            segments.add(new IndexedSegment(col, 9, 11));
        }
    }

    private ProgressLayout() {
    }
}
