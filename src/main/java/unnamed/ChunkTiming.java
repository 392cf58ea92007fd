/*
 * Immutable three-value record; because the fields are final, a changed timing needs a new
 * instance.
 */
package unnamed;

/** Timing of the last chunk given to the engine: its buffer delay, stream frame and host time. */
public final class ChunkTiming {
    public final int delayMs;
    public final long framePosition;
    public final long timestampNanos;

    public ChunkTiming(int delayMs, long framePosition, long timestampNanos) {
        this.delayMs = delayMs;
        this.framePosition = framePosition;
        this.timestampNanos = timestampNanos;
    }
}
