/*
 * Holds one shared save-button label block, built once at class initialisation and reused on every
 * composition.
 */
package unnamed;

/** Label of the nickname page's save button (the text is lost: one plain word). */
public final class NicknameLabels {
    public static final ComposableBlock SAVE = new ComposableBlock(-4, true, new ButtonLabel("Save", (byte) 2));

    private NicknameLabels() {
    }
}
