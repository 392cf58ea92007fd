/*
 * Holds the mutable state for one named playback. It starts marked as started and not stopped,
 * with zero progress, zero start nanos and unit speed. It also holds two named slots and four long
 * markers that all begin at -1.
 */
package unnamed;

public final class PlaybackState2 {
    public final StateCell started;
    public final StateCell stopped;
    public final FloatCell progress;
    public final LongCell startNanos;
    public final FloatCell speed;
    public final NamedSlot sourceTrack;
    public final NamedSlot targetTrack;
    public long lastSourceTime;
    public long lastTargetTime;
    public long startFrame;
    public long endFrame;

    /**
     * The slot names come from the given name, so "fade" produces "fade source" and "fade target".
     * A null name throws NullPointerException at concat.
     */
    public PlaybackState2(String name) {
        StateCell startedState = MathUtils.stateOf(Boolean.TRUE);
        this.started = startedState;
        this.stopped = MathUtils.stateOf(Boolean.FALSE);
        this.progress = new FloatCell(0.0f);
        this.startNanos = new LongCell(0L);
        this.speed = new FloatCell(1.0f);
        String sourceName = name.concat(" source");
        this.sourceTrack = new NamedSlot(sourceName);
        String targetName = name.concat(" target");
        this.targetTrack = new NamedSlot(targetName);
        // The time and frame markers start at -1 rather than 0.
        this.lastSourceTime = -1L;
        this.lastTargetTime = -1L;
        this.startFrame = -1L;
        this.endFrame = -1L;
    }
}
