/*
 * Frame header for an unknown type; size returns the payload length, so exactly that many bytes
 * can be skipped.
 */
package unnamed;

/** Header of a frame whose type code is unknown; its payload is skipped. */
public final class RawFrame extends Frame {
    public final int type;
    public final int length;

    public RawFrame(int type, int length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }
}
