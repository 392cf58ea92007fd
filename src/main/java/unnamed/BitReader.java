/*
 * Sequential reader over the slice data[start, start+length); each readBits call consumes bytes
 * and advances offset.
 */
package unnamed;

/** Reads little-endian fields of one frame payload; offset is the position from the payload's start. */
public final class BitReader {
    public final byte[] data;
    public final int start;
    public final int length;
    public int offset;

    public BitReader(byte[] data, int offset, int length) {
        this.data = data;
        this.start = offset;
        this.length = length;
    }

    /** Reads an unsigned little-endian value of n bytes (the name notwithstanding, n counts bytes). */
    public long readBits(int n) throws ShortReadException {
        // Checked against the bytes left in the slice, and on a short read offset stays put.
        // Example: bytes 0x34 0x12 with n = 2 give 0x1234.
        if (length - offset < n) throw new ShortReadException(n, length - offset);
        long value = 0;
        for (int i = 0; i < n; i++) {
            value |= (data[start + offset + i] & 0xFFL) << (8 * i);
        }
        offset += n;
        return value;
    }
}
