package unnamed;

/** Stand-in for Material's AlertDialog, shown inline where it is composed: title, text, then its buttons. */
public final class Dialogs {
    private Dialogs() {
    }

    public static void alertDialog(kz onDismissRequest, zz confirmButton, zz dismissButton, zz title, zz text, CompositionRecorder c) {
        c.startNode();
        if (c.inserting) {
            c.createNode();
        } else {
            c.useNode();
        }
        title.g(c, 0);
        text.g(c, 0);
        dismissButton.g(c, 0);
        confirmButton.g(c, 0);
        c.endGroup(true);
    }
}
