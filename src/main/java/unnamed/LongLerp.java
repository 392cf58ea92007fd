/*
 * Single-method contract for interpolating between two long values using a LerpInput.
 */
package unnamed;

public interface LongLerp {
    long lerp(long start, long stop, LerpInput input);
}
