/*
 * Immutable record of an unknown frame's type code and payload length.
 */
package unnamed;

/** A frame of an unknown type code, skipped by its length. */
public final class RawMessage implements Message {
    public final int type;
    public final int length;

    public RawMessage(int type, int length) {
        this.type = type;
        this.length = length;
    }
}
