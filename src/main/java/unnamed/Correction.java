package unnamed;

/** What one drift-loop pass decided: nothing, a pipeline step, or a seek. */
public interface Correction {
}
