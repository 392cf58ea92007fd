package unnamed;

/** Stand-in for Compose's DisposableEffectScope, the receiver of a DisposableEffect body. */
public final class ProbeRequest {
    public static final ProbeRequest INSTANCE = new ProbeRequest();

    private ProbeRequest() {
    }
}
