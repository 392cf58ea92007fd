package unnamed;

/** Stand-in for an androidx ActivityResultCallback that captures nothing. */
public final class ResultCallback {
    public final byte kind;

    public ResultCallback(byte kind) {
        this.kind = kind;
    }
}
