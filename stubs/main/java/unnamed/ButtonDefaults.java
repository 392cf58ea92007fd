package unnamed;

/** Stand-in for Material's ButtonDefaults.buttonColors; the stand-in's buttons keep their look. */
public final class ButtonDefaults {
    public static final ButtonColors COLORS = new ButtonColors();

    private ButtonDefaults() {
    }

    /**
     * Ignores containerColor and returns one shared instance.
     */
    public static ButtonColors buttonColors(long containerColor, CompositionRecorder c) {
        return COLORS;
    }
}
