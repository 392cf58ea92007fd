/*
 * Immutable header values of one audio chunk. DispatchTask passes it, with the PCM bytes, to
 * AudioStreamSynchronizer.receiveChunk.
 */
package unnamed;

/** The fixed fields of an AUDIO frame: sequence number, host timestamp of the first frame, frame count, buffer delay. */
public final class AudioChunkHeader {
    public final long sequence;
    public final long timestampNanos;
    public final long frameCount;
    public final int delayMs;

    public AudioChunkHeader(long sequence, long timestampNanos, long frameCount, int delayMs) {
        this.sequence = sequence;
        this.timestampNanos = timestampNanos;
        this.frameCount = frameCount;
        this.delayMs = delayMs;
    }
}
