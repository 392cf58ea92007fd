/*
 * Holds the platform line separator and a doubled separator built from it once.
 */
package unnamed;

public abstract class LineSeparators {
    public static final String lineSeparator = Platform.getLineSeparator();
    public static final String doubleLineSeparator = StringFormat.format(lineSeparator, "\n", lineSeparator);
}
