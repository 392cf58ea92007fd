package unnamed;

/** Stand-in for an androidx ActivityResultContract (which one is lost; it is never launched). */
public final class ResultContract {
    public ResultContract(byte kind) {
    }
}
