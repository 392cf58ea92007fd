package unnamed;

/** Stand-in for Material's ButtonColors; the stand-in's buttons keep their look, so it holds nothing. */
public final class ButtonColors {
}
