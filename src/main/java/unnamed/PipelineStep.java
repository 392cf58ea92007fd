/*
 * Correction carrying one step size in milliseconds; immutable after construction.
 */
package unnamed;

/** A sudden playout error jump (ms) read as a change of the output pipeline's delay. */
public final class PipelineStep implements Correction {
    public final double stepMs;

    public PipelineStep(double stepMs) {
        this.stepMs = stepMs;
    }
}
