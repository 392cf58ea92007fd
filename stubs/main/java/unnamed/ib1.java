package unnamed;

import android.widget.Button;

/** Stand-in for Material's Button, FilledTonalButton and TextButton (all a Button), and the colour connector factory. */
public final class ib1 {
    private ib1() {
    }

    public static void a(kz onClick, UiModifier modifier, boolean enabled, Object shape, wl0 colors, Object elevation,
            Object border, Object padding, zz content, CompositionRecorder c, int changed, int mask) {
        button(onClick, (mask & 2) == 0 ? modifier : null, content, c);
    }

    public static void d(kz onClick, UiModifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, zz content, CompositionRecorder c, int changed, int mask) {
        button(onClick, (mask & 2) == 0 ? modifier : null, content, c);
    }

    public static void e(kz onClick, UiModifier modifier, boolean enabled, Object shape, Object colors, Object border,
            zz content, CompositionRecorder c, int changed) {
        button(onClick, modifier, content, c);
    }

    /** A Button labelled with the texts its content emits. */
    static void button(kz onClick, UiModifier modifier, zz content, CompositionRecorder c) {
        Button b = (Button) c.emit(Button.class);
        StringBuilder outer = c.label;
        c.label = new StringBuilder();
        content.g(c, 0);
        b.setText(c.label.toString());
        c.label = outer;
        UiModifier.apply(modifier, b);
        b.setOnClickListener(v -> onClick.a());
    }

    /** The stand-in knows one colour space, so a connector leaves the value as it is. */
    public static fl q(bi source, bi destination) {
        return new fl();
    }
}
