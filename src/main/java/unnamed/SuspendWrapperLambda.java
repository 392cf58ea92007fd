/*
 * Captures the arguments of a Layout.layout call so the call can be run later against a supplied
 * ComposerScope. It is a two-argument function that returns Unit, and it ignores the value of its
 * second argument.
 */
package unnamed;

public final class SuspendWrapperLambda implements BiFunction {
    public final Modifier scope;
    public final Combinable layoutState;
    public final boolean enabled;
    public final TextStyle gestureHandler;
    public final Alignment content;
    public final Brush colorScheme;
    public final Shape shape;
    public final int flags;

    public SuspendWrapperLambda(Modifier modifier, Combinable combinable, boolean z, TextStyle textStyle, Alignment alignment, Brush brush, Shape shape, int i) {
        this.scope = modifier;
        this.layoutState = combinable;
        this.enabled = z;
        this.gestureHandler = textStyle;
        this.content = alignment;
        this.colorScheme = brush;
        this.shape = shape;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composerScope = (ComposerScope) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is always set in the stored flags before Dp.updateChangedFlags adjusts
        // them for the call.
        int iUpdateChangedFlags = Dp.updateChangedFlags(this.flags | 1);
        Layout.layout(this.scope, this.layoutState, this.enabled, this.gestureHandler, this.content, this.colorScheme, this.shape, composerScope, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
