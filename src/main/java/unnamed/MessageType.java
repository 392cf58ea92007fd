/*
 * Wire message types, with each code fixed by declaration order.
 */
package unnamed;

import java.util.List;

/** The wire message types in PacketDecoder's order; code is the type byte of the frame header (ordinal + 1). */
public enum MessageType {
    HELLO, AUDIO, PING, PONG, CLIENT_STAT, BYE, FLAG;

    /**
     * Immutable list of every type, where index = code - 1.
     */
    public static final List<MessageType> VALUES = List.of(values());

    /**
     * HELLO is 1 and FLAG is 7; reordering the constants changes the wire codes.
     */
    public final int code = ordinal() + 1;
}
