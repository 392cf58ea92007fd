/*
 * Stateless Correction with one shared INSTANCE, kept unique by the private constructor.
 */
package unnamed;

/** The drift loop only set the ratio. */
public final class NoCorrection implements Correction {
    public static final NoCorrection INSTANCE = new NoCorrection();

    private NoCorrection() {
    }
}
