/*
 * Decode failure whose message shows the magic value read, as unpadded hex.
 */
package unnamed;

/** A frame header that does not start with "LANR". */
public final class BadMagicException extends FailureException {
    public BadMagicException(long magic) {
        super("bad magic 0x" + Long.toHexString(magic));
    }
}
