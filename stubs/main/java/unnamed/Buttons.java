package unnamed;

import android.widget.Button;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Stand-in for Material's Button, FilledTonalButton and TextButton (all a Button). */
public final class Buttons {
    private Buttons() {
    }

    /**
     * enabled, shape, colours, elevation, border and padding are ignored, so a disabled button
     * still clicks, unlike Material.
     */
    public static void button(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, ButtonColors colors, Object elevation,
            Object border, Object padding, Function2 content, CompositionRecorder c, int changed, int mask) {
        emit(onClick, (mask & 2) == 0 ? modifier : null, content, c);
    }

    public static void filledTonalButton(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Function2 content, CompositionRecorder c, int changed, int mask) {
        emit(onClick, (mask & 2) == 0 ? modifier : null, content, c);
    }

    public static void textButton(Function0 onClick, UiModifier modifier, boolean enabled, Object shape, Object colors, Object border,
            Function2 content, CompositionRecorder c, int changed) {
        emit(onClick, modifier, content, c);
    }

    /** A Button labelled with the texts its content emits. */
    static void emit(Function0 onClick, UiModifier modifier, Function2 content, CompositionRecorder c) {
        Button b = (Button) c.emit(Button.class);
        StringBuilder outer = c.label;
        c.label = new StringBuilder();
        content.invoke(c, 0);
        b.setText(c.label.toString());
        c.label = outer;
        UiModifier.apply(modifier, b);
        b.setOnClickListener(v -> onClick.invoke());
    }
}
