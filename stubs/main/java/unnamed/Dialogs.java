package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Stand-in for Material's AlertDialog, shown inline where it is composed: title, text, then its buttons. */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * onDismissRequest is never invoked here.
     */
    public static void alertDialog(Function0 onDismissRequest, Function2 confirmButton, Function2 dismissButton, Function2 title, Function2 text, CompositionRecorder c) {
        c.startNode();
        if (c.inserting) {
            c.createNode();
        } else {
            c.useNode();
        }
        title.invoke(c, 0);
        text.invoke(c, 0);
        dismissButton.invoke(c, 0);
        confirmButton.invoke(c, 0);
        c.endGroup(true);
    }
}
