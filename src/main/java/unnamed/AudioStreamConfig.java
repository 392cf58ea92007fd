/*
 * Immutable value holding five stream parameters: sample rate, channel count, bits per sample,
 * frames per chunk and buffer delay in milliseconds. The constructor validates each one against a
 * WireRanges width. Equality and hashing cover all five fields, and toString labels the instance
 * "Hello".
 */
package unnamed;

public final class AudioStreamConfig implements Message {
    public final long sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final int framesPerChunk;
    public final int bufferDelayMs;
    public AudioStreamConfig(long sampleRate, int channels, int bitsPerSample, int framesPerChunk, int bufferDelayMs) {
        super();
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.framesPerChunk = framesPerChunk;
        this.bufferDelayMs = bufferDelayMs;
        // The range checks run after all five fields are assigned, so a bad argument makes the
        // constructor throw. sampleRate goes through checkU32, channels and bitsPerSample through
        // checkU8, and the other two through checkU16. checkU32 takes the value before the name,
        // and the others take the name first.
        WireRanges.checkU32(sampleRate, "sampleRate");
        WireRanges.checkU8("channels", channels);
        WireRanges.checkU8("bitsPerSample", bitsPerSample);
        WireRanges.checkU16("framesPerChunk", framesPerChunk);
        WireRanges.checkU16("bufferDelayMs", bufferDelayMs);
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioStreamConfig)) {
            return false;
        }
        final AudioStreamConfig other = (AudioStreamConfig)o;
        return this.sampleRate == other.sampleRate && this.channels == other.channels && this.bitsPerSample == other.bitsPerSample && this.framesPerChunk == other.framesPerChunk && this.bufferDelayMs == other.bufferDelayMs;
    }
    @Override
    public int hashCode() {
        // Long.hashCode(sampleRate) times 31 seeds the chain. channels, bitsPerSample and
        // framesPerChunk are each folded in through HashUtils.mixInt with 31, and bufferDelayMs is
        // added at the end. Equal configs therefore always get equal hashes.
        return Integer.hashCode(this.bufferDelayMs) + HashUtils.mixInt(this.framesPerChunk, HashUtils.mixInt(this.bitsPerSample, HashUtils.mixInt(this.channels, Long.hashCode(this.sampleRate) * 31, 31), 31), 31);
    }
    @Override
    public String toString() {
        return "Hello(sampleRate=" + this.sampleRate + ", channels=" + this.channels + ", bitsPerSample=" + this.bitsPerSample + ", framesPerChunk=" + this.framesPerChunk + ", bufferDelayMs=" + this.bufferDelayMs + ")";
    }
}
