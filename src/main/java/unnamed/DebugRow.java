/*
 * Static composable helpers for the diagnostics page. section draws a 16 sp semi-bold title and
 * then composes its content with the same composer; addRow emits one row node.
 */
package unnamed;

/** The diagnostics page's pieces: a section (title, then its rows) and a row (label, value). */
public final class DebugRow {
    private DebugRow() {
    }

    public static void section(String title, UiModifier modifier, ComposableBlock content, CompositionRecorder c, int changed, int mask) {
        MaterialText.text(title, null, TextColors.TEXT, TextUnits.sp(16), FontWeight.SEMI_BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262058);
        content.invoke(c, 0);
    }

    public static void addRow(String label, String value, CompositionRecorder c, int changed) {
        // A node is created on first composition and the existing one reused on recomposition;
        // endGroup closes it after both texts.
        c.startNode();
        if (c.inserting) {
            c.createNode();
        } else {
            c.useNode();
        }
        RuntimeHelpers.setProperty(NodeSetters.setMeasurePolicy, c, Rows.measurePolicy(Arrangement.START, Alignments.CENTER_VERTICALLY, c, 0));
        // The label takes weight one, so it fills the spare width and the value sits at the row's
        // end.
        MaterialText.text(label, Weights.one(), Widgets.HINT_COLOR, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262136);
        MaterialText.text(value, null, TextColors.TEXT, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262138);
        c.endGroup(true);
    }
}
