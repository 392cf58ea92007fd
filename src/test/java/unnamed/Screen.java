/*
 * Flattens a view tree into its visible views in depth-first order, and builds on that list the
 * text lookups and the screen dump the tests use to find, type into and tap controls by what they
 * show. find, field, tap and type all go through visible, so a hidden view, or anything under a
 * hidden parent, is never matched. A failed lookup throws an AssertionError carrying print's
 * rendering of the whole screen.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the visible views of a screen in order, found by their text, and printed one per line. */
public final class Screen {
    private Screen() {
    }

    public static List<View> visible(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        // A view that is not VISIBLE is skipped together with all its children, whatever their own
        // visibility.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * One line per text and control: a text as it is, [a button], a field as "text" (hint), a slider
     * as value (min..max); the texts and controls of a row share its line.
     */
    public static String print(View root) {
        StringBuilder sb = new StringBuilder();
        List<View> views = visible(root);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // A horizontal row is printed by rendering each child recursively and joining the
            // results with spaces, e.g. a "Port" text and a "Join" button give "Port [Join]".
            if (v instanceof LinearLayout && ((LinearLayout) v).getOrientation() == LinearLayout.HORIZONTAL) {
                StringBuilder line = new StringBuilder();
                for (int k = 0; k < ((LinearLayout) v).getChildCount(); k++) {
                    line.append(print(((LinearLayout) v).getChildAt(k)).replace('\n', ' '));
                }
                sb.append(line.toString().trim()).append('\n');
                // visible(v) includes the row itself, so skipping its size minus one steps past
                // every descendant already printed.
                i += visible(v).size() - 1;
            } else if (v instanceof EditText) {
                EditText e = (EditText) v;
                sb.append("  field \"").append(e.getText()).append('"');
                if (e.getHint() != null && e.getHint().length() > 0) {
                    sb.append(" (").append(e.getHint()).append(')');
                }
                sb.append('\n');
            } else if (v instanceof Button) {
                sb.append("[").append(((Button) v).getText()).append(v.isEnabled() ? "]\n" : "] (disabled)\n");
            } else if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            } else if (v instanceof SeekBar) {
                SeekBar s = (SeekBar) v;
                sb.append("  slider ").append(s.getProgress()).append(" (").append(s.getMin()).append("..").append(s.getMax()).append(")\n");
            }
        }
        return sb.toString();
    }

    /** The first visible text or button showing exactly this text. */
    public static TextView find(View root, String text) {
        for (View v : visible(root)) {
            // Fields are excluded so text typed into one is never mistaken for a label or button.
            if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no \"" + text + "\" on the screen:\n" + print(root));
    }

    public static boolean has(View root, String text) {
        try {
            find(root, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The first field after the text that labels it. */
    public static EditText field(View root, String label) {
        List<View> views = visible(root);
        // The search starts at the label's own position, which is not a field, and takes the first
        // field after it.
        for (int i = views.indexOf(find(root, label)); i < views.size(); i++) {
            if (views.get(i) instanceof EditText) {
                return (EditText) views.get(i);
            }
        }
        throw new AssertionError("no field after \"" + label + "\":\n" + print(root));
    }

    public static void tap(View root, String text) {
        find(root, text).performClick();
        // Idling the main looper runs whatever the click posted before the test looks at the
        // screen again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, String label, String text) {
        field(root, label).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
