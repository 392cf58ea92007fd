package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for Material's Text: a TextView, or part of a button's label while one is being built. */
public final class MaterialText {
    private MaterialText() {
    }

    /** Bit n of mask set means argument n takes its default. */
    public static void text(String text, UiModifier modifier, long color, long fontSize, FontWeight weight, Object fontFamily,
            long letterSpacing, TextAlign align, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Object style, CompositionRecorder c, int changed, int mask) {
        if (c.label != null) {
            c.label.append(text);
            return;
        }
        // Unlike Material's Text, colours outside sRGB, sizes not in sp, family, letter spacing,
        // line height, overflow, wrap, line limits and style are ignored.
        TextView v = (TextView) c.emit(TextView.class);
        v.setText(text);
        UiModifier.apply((mask & 2) == 0 ? modifier : null, v);
        if ((mask & 4) == 0 && (color & 63L) == 0L) {
            v.setTextColor((int) (color >>> 32));
        }
        if ((mask & 16) == 0 && (fontSize >>> 32 & 0xFFL) == 1L) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.intBitsToFloat((int) fontSize));
        }
        boolean bold = (mask & 64) == 0 && weight != null && weight.weight >= 600;
        v.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        v.setGravity((mask & 1024) == 0 && align != null && align.value == 3 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }
}
