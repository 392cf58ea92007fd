/*
 * Frame header whose size() is the payload length it was built with.
 */
package unnamed;

/** Header of a frame of a known message type. */
public final class TypedFrame extends Frame {
    public final MessageType type;
    public final int length;

    public TypedFrame(MessageType type, int length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }
}
