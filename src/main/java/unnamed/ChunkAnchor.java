/*
 * Immutable position record that ties a chunk's sequence and host timestamp to where it landed in
 * stream frames.
 */
package unnamed;

/** Where the last chunk went: sequence, host time, stream frame and length in frames. */
public final class ChunkAnchor {
    public final long sequence;
    public final long timestampNanos;
    public final long framePosition;
    public final int frameCount;

    public ChunkAnchor(long sequence, long timestampNanos, long framePosition, int frameCount) {
        this.sequence = sequence;
        this.timestampNanos = timestampNanos;
        this.framePosition = framePosition;
        this.frameCount = frameCount;
    }
}
