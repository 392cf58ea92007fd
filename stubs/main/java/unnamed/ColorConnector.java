package unnamed;

/** Stand-in for Compose's colour-space Connector; with one colour space it changes nothing. */
public final class ColorConnector {
    public long transform(long value) {
        return value;
    }

    /** The stand-in knows one colour space, so a connector leaves the value as it is. */
    public static ColorConnector connect(ColorSpace source, ColorSpace destination) {
        return new ColorConnector();
    }
}
