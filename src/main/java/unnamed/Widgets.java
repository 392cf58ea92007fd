/*
 * Small Compose helpers, each adding its content to the given CompositionRecorder; none of them
 * reads the trailing changed parameter. flashIndicator decides inside drawBehind whether to paint,
 * page emits a back button, a title and then the caller's content, and offsetSlider rounds the
 * slider's float value before passing it on.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's hint colour and small composables: flash indicator, offset slider, page shell, clickable. */
public final class Widgets {
    public static final long HINT_COLOR = ComposeFunctions.color(0xFFB0B0B0L);

    private Widgets() {
    }

    /** A bar lit for the first 100 ms of each second counted from the next click's nanoTime. */
    public static void flashIndicator(Long nextClickNanos, CompositionRecorder c, int changed) {
        Spacer.spacer(c, ModifierRoot.INSTANCE.height(48.0f).drawBehind(scope -> {
            DrawScope s = (DrawScope) scope;
            // floorMod keeps the phase between 0 and 1 s even before the click time. At 2.05 s
            // after the click the phase is 50 ms, so the bar is lit. At 0.3 s before the click the
            // phase is 700 ms, so the bar is dark.
            if (nextClickNanos != null && Math.floorMod(System.nanoTime() - nextClickNanos, 1_000_000_000L) < 100_000_000L) {
                // Fills the whole drawing size through a list of two white colours.
                DrawScope.drawRect$default(s, new TextLayoutRegion(CollectionUtils.listOf(new Color[]{new Color(Color.White), new Color(Color.White)}), 0L, 0L), 0L, s.getSize(), 0.0f, null, 120);
            }
            return Unit.INSTANCE;
        }));
    }

    /** A slider over the range in whole milliseconds. */
    public static void offsetSlider(int value, IntRange range, Function1 onChange, Function0 onFinished, CompositionRecorder c, int changed) {
        // Math.round on the float rounds half up, so 12.5 becomes 13 and -12.5 becomes -12.
        Sliders.slider(value, v -> onChange.invoke(Math.round((Float) v)), range.first, range.last, onFinished, c);
    }

    /** A sub-page: back, title, then the content. */
    public static void page(String title, Function0 onBack, ComposableBlock content, CompositionRecorder c, int changed) {
        Buttons.filledTonalButton(onBack, null, false, null, null, null, null, CollectionUtils.composableLambda(-5, new ButtonLabel("Back", (byte) 2), c), c, 0, 510);
        MaterialText.text(title, null, TextColors.TEXT, TextUnits.sp(20), FontWeight.SEMI_BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262058);
        // The content runs after the button and the title, with 0 as its changed flags.
        content.invoke(c, 0);
    }

    public static UiModifier clickable(UiModifier modifier, Function0 onClick) {
        return modifier.clickable(onClick);
    }
}
