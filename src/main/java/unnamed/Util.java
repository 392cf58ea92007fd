/*
 * Builds the byte frames the app sends. encode writes the payload into one buffer, then writes the
 * fixed header and the payload length into a second buffer, and copies out only the bytes written.
 * Any message that is not a PingMessage is cast to StatusReport. clampLong and clampInt bound a
 * value to the range from min to max.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Frame encoding for what the app sends (PING, CLIENT_STAT), and clamping helpers. */
public final class Util {
    private Util() {
    }

    /** A whole frame: "LANR", version 2, type code, u16 little-endian payload length, then the payload. */
    public static byte[] encode(Message m) {
        JsonBuffer body = new JsonBuffer(64);
        MessageType type;
        if (m instanceof PingMessage) {
            type = MessageType.PING;
            body.write(((PingMessage) m).clientNanos, 8);
        } else {
            // Any other Message type throws ClassCastException here.
            StatusReport s = (StatusReport) m;
            type = MessageType.CLIENT_STAT;
            body.write(s.rttNanos, 4);
            body.write(s.bestRttNanos, 4);
            body.write(s.offsetNanos, 8);
            body.write(s.errorMicros, 4);
            body.writeShort(s.latencyMs);
            body.writeShort(s.flags);
            body.writeShort(s.bufferMs);
            byte[] name = s.name.getBytes(StandardCharsets.UTF_8);
            // At most 255 bytes, cut before a UTF-8 continuation byte so the host can still decode it.
            int n = Math.min(name.length, 255);
            while (n < name.length && (name[n] & 0xC0) == 0x80) n--;
            // Example: 254 ASCII bytes plus one 2-byte character make 256 bytes; n starts at 255,
            // which is a continuation byte, so it steps back to 254 and the whole character is
            // dropped.
            body.writeByte(n);
            JsonBuffer.writeBytes(body, Arrays.copyOf(name, n));
        }
        // Eight header bytes: four magic bytes, version, type and a two-byte length.
        JsonBuffer frame = new JsonBuffer(8 + body.position);
        JsonBuffer.writeBytes(frame, new byte[]{'L', 'A', 'N', 'R'});
        frame.writeByte(2);
        frame.writeByte(type.code);
        // The length is a u16, so the payload must stay under 65536 bytes.
        frame.writeShort(body.position);
        // The backing array can be longer than what was written, so only position bytes are
        // copied.
        JsonBuffer.writeBytes(frame, Arrays.copyOf((byte[]) body.data, body.position));
        return Arrays.copyOf((byte[]) frame.data, frame.position);
    }

    public static long clampLong(long value, long min, long max) {
        // Example: clampLong(300, 0, 200) gives 200. If min is greater than max, the result is
        // always min.
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
