package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's Modifier: padding, click, weight, height and drawBehind, applied to a view. */
public class UiModifier {
    public float padH;
    public float padV;
    public float weight;
    public float height;
    public Function0 onClick;
    public Function1 drawBehind;

    UiModifier copy() {
        UiModifier m = new UiModifier();
        m.padH = padH;
        m.padV = padV;
        m.weight = weight;
        m.height = height;
        m.onClick = onClick;
        m.drawBehind = drawBehind;
        return m;
    }

    /**
     * Each call replaces the earlier value, so padding(8, 0).padding(4, 0) gives 4 here, while
     * chained Compose paddings add up to 12.
     */
    public UiModifier padding(float horizontal, float vertical) {
        UiModifier m = copy();
        m.padH = horizontal;
        m.padV = vertical;
        return m;
    }

    public UiModifier clickable(Function0 onClick) {
        UiModifier m = copy();
        m.onClick = onClick;
        return m;
    }

    public UiModifier weight(float weight) {
        UiModifier m = copy();
        m.weight = weight;
        return m;
    }

    public UiModifier height(float dp) {
        UiModifier m = copy();
        m.height = dp;
        return m;
    }

    public UiModifier drawBehind(Function1 onDraw) {
        UiModifier m = copy();
        m.drawBehind = onDraw;
        return m;
    }

    /** Sets the view's padding, click, weight and height from this modifier (null = none). */
    static void apply(UiModifier m, View v) {
        if (m == null) {
            m = ModifierRoot.INSTANCE;
        }
        float density = v.getResources().getDisplayMetrics().density;
        int h = (int) (m.padH * density);
        int pv = (int) (m.padV * density);
        if (!(v instanceof Button)) {
            v.setPadding(h, pv, h, pv);
            Function0 click = m.onClick;
            v.setOnClickListener(click == null ? null : x -> click.invoke());
            v.setClickable(click != null);
        }
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.weight = m.weight;
            // A set height also stretches the width to the parent here, while Compose's height
            // modifier leaves the width alone.
            lp.width = m.weight > 0 || m.height > 0 ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = m.height > 0 ? (int) (m.height * density) : LinearLayout.LayoutParams.WRAP_CONTENT;
            v.setLayoutParams(lp);
        }
    }
}
