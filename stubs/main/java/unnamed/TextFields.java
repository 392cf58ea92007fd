package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Stand-in for Material's OutlinedTextField: its label as a text above an EditText whose hint is the placeholder. */
public final class TextFields {
    private TextFields() {
    }

    /** What the field's one TextWatcher reports to: the latest onValueChange. */
    static final class Watcher implements TextWatcher {
        Function1 onValueChange;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onValueChange.invoke(s.toString());
        }
    }

    public static void outlinedTextField(String value, Function1 onValueChange, Function2 label, Function2 placeholder, boolean number, CompositionRecorder c) {
        if (label != null) {
            label.invoke(c, 0);
        }
        EditText field = (EditText) c.emit(EditText.class);
        Watcher watcher = (Watcher) field.getTag();
        if (watcher == null) {
            watcher = new Watcher();
            field.setTag(watcher);
            field.addTextChangedListener(watcher);
        }
        watcher.onValueChange = onValueChange;
        field.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        if (placeholder != null) {
            c.label = new StringBuilder();
            placeholder.invoke(c, 0);
            field.setHint(c.label.toString());
            c.label = null;
        }
        if (!field.getText().toString().equals(value)) {
            // setText fires the watcher, so onValueChange also gets values the caller set, while
            // Material's OutlinedTextField reports only the user's edits.
            field.setText(value);
        }
    }
}
