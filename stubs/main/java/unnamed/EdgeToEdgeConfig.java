package unnamed;

/** Stand-in for androidx EdgeToEdge's defaults and the chosen implementation. */
public final class EdgeToEdgeConfig {
    public static final int defaultLightScrim = 0xE6FFFFFF;
    public static final int defaultDarkScrim = 0x801B1B1B;
    public static EdgeToEdgeBase impl;

    private EdgeToEdgeConfig() {
    }
}
