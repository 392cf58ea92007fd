/*
 * Lists the cursor and the two selection ends as distinct parts.
 */
package unnamed;

public enum TextSelectionPart
{
    Cursor,
    SelectionStart,
    SelectionEnd;
}
