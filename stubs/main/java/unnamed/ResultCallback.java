package unnamed;

/** Stand-in for an androidx ActivityResultCallback that captures nothing. */
public final class ResultCallback {
    public ResultCallback(byte kind) {
    }
}
