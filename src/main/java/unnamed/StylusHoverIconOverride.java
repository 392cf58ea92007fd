/*
 * Pointer modifier, registered under a fixed string key, that treats pointer types 3 and 4 as
 * stylus hover.
 */
package unnamed;

public final class StylusHoverIconOverride extends PointerModifier
{
    @Override
    public final boolean isStylusHoverType(int pointerType)
    {
        return ((pointerType==3)||(pointerType==4));
    }

    @Override
    public final Object getKey()
    {
        return "androidx.compose.ui.input.pointer.StylusHoverIcon";
    }

    public StylusHoverIconOverride(HoverOwner owner, Config androidOwnerConfig)
    {
        super(owner,androidOwnerConfig);
    }
}
