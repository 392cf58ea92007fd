/*
 * Shared holder of the band levels; samples stays null until assigned.
 */
package unnamed;

/** The latest band levels (0..1) of the audio being played, for the screens. */
public final class AudioBuffer {
    public float[] samples;
}
