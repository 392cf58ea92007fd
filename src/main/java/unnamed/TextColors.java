/*
 * Holds one shared colour constant, packed by ComposeFunctions.color.
 */
package unnamed;

/** The app's text colour (its value is lost: plain white). */
public final class TextColors {
    public static final long TEXT = ComposeFunctions.color(0xFFFFFFFFL);

    private TextColors() {
    }
}
