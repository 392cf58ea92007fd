/*
 * Modifier node that provides a value under the fixed EmptyValue key.
 */
package unnamed;

public final class DefaultValueHolder extends ModifierNode implements ValueProvider
{
    public Scope layoutScope;

    @Override
    public final Object getKey()
    {
        return EmptyValue.KEY;
    }
}
