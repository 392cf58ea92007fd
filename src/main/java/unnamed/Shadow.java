/*
 * Immutable shadow value made of a colour, a packed offset and a blur radius, with value equality
 * and a readable string form.
 */
package unnamed;

public final class Shadow
{
    /**
     * The shared None value uses blur radius 0 and packed offset 0L.
     */
    public static final Shadow None = new Shadow(0.0f,ColorFactory.fromArgb(4278190080L),0L);
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(float blurRadius, long color, long offset)
    {
        this.color=color;
        this.offset=offset;
        this.blurRadius=blurRadius;
    }

    @Override
    public final boolean equals(Object other)
    {
        if(this==other)
        {
            return true;
        }
        else if(other instanceof Shadow)
        {
            Shadow shadow=(Shadow)other;
            // Colour and offset are compared through their helper functions, and the blur radius
            // with plain float ==.
            return (ColorEquality.areEqual(color,shadow.color)) && OffsetUtils.areEqual(offset,shadow.offset) && (blurRadius==shadow.blurRadius);
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        int colorBits=Long.hashCode(color);
        int colorBits2=colorBits*31;
        int offsetBits=Long.hashCode(offset);
        int offsetBits2=((colorBits2+offsetBits)*31);
        int blurRadiusBits=Float.hashCode(blurRadius);
        // Folds the three hashes as (colorHash*31+offsetHash)*31+blurHash, the usual 31-multiplier
        // scheme.
        return offsetBits2+blurRadiusBits;
    }

    @Override
    public final String toString()
    {
        return "Shadow(color="+ColorFormat.describe(color)+", offset="+OffsetUtils.describe(offset)+", blurRadius="+blurRadius+')';
    }
}
