package unnamed;

/** A parsed frame header that PacketDecoder keeps while it waits for the payload. */
public abstract class Frame {
    /** Payload length in bytes. */
    public abstract int size();
}
