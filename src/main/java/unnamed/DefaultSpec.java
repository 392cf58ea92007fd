/*
 * Holds one shared default CornerSpec, created once at class initialisation.
 */
package unnamed;

public abstract class DefaultSpec
{
    public static final CornerSpec defaultSpec=new CornerSpec(new CornerSizeSource((byte)12),(byte)0);
}
