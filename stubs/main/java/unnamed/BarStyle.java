package unnamed;

/** Stand-in for androidx SystemBarStyle; the stand-in's edge-to-edge leaves the bars alone, so it holds nothing. */
public final class BarStyle {
    public BarStyle(int lightScrim, int darkScrim, ResourcesFunction detectDarkMode) {
    }
}
