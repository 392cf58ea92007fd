package unnamed;

/** Stand-in for Material's ButtonDefaults.buttonColors; the stand-in's buttons keep their look. */
public final class be {
    public static final wl0 COLORS = new wl0();

    private be() {
    }

    public static wl0 a(long containerColor, CompositionRecorder c) {
        return COLORS;
    }
}
