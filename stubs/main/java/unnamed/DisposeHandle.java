package unnamed;

/** Stand-in for Compose's DisposableEffectResult: what a DisposableEffect runs when it leaves. */
public interface DisposeHandle {
    void dispose();
}
