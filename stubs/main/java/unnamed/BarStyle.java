package unnamed;

/** Stand-in for androidx SystemBarStyle: light and dark scrims and the dark-mode check. */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final ResourcesFunction detectDarkMode;

    public BarStyle(int lightScrim, int darkScrim, ResourcesFunction detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }
}
