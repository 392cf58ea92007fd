/*
 * Enum with the two constants EditableText and StaticText.
 */
package unnamed;

public enum TextFieldKind {
    EditableText,
    StaticText
}
