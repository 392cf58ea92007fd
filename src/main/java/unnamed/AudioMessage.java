/*
 * Immutable pairing of a chunk header with its payload array, which the constructor stores as
 * given.
 */
package unnamed;

/** AUDIO: a chunk header and its 16-bit interleaved PCM bytes. */
public final class AudioMessage implements Message {
    public final AudioChunkHeader header;
    public final byte[] payload;

    public AudioMessage(AudioChunkHeader header, byte[] payload) {
        this.header = header;
        this.payload = payload;
    }
}
