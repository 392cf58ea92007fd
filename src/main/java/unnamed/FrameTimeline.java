/*
 * Mutable placement state: anchor is null and discontinuities zero until something sets them.
 */
package unnamed;

/** Places chunks on a stream frame timeline: the last chunk's anchor and the discontinuity count. */
public final class FrameTimeline {
    public final double sampleRate;
    public ChunkAnchor anchor;
    public int discontinuities;

    public FrameTimeline(double sampleRate) {
        this.sampleRate = sampleRate;
    }
}
