/*
 * Two shared colour constants, each built once by ComposeFunctions.color from an ARGB literal.
 */
package unnamed;

/** The app's link colour and primary container colour; their values are lost, plain ones stand here. */
public final class AccentColors {
    public static final long LINK = ComposeFunctions.color(0xFF8AB4F8L);
    public static final long PRIMARY_CONTAINER = ComposeFunctions.color(0xFF3A3A6AL);

    private AccentColors() {
    }
}
