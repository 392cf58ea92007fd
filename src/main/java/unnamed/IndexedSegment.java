/*
 * Immutable record of one bar in the level visual's grid; ProgressLayout fills its segment list
 * with these.
 */
package unnamed;

/** One bar of the level visual: its grid column and its rows at rest (endIndex inclusive). */
public final class IndexedSegment {
    public final Integer column;
    public final Integer startIndex;
    /**
     * Inclusive, so startIndex 9 and endIndex 11 cover three rows.
     */
    public final Integer endIndex;

    public IndexedSegment(Integer column, Integer startIndex, Integer endIndex) {
        this.column = column;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
