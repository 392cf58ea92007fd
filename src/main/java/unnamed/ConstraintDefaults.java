/*
 * Exposes a zero int constant and a constraints value packed from four zeros.
 */
package unnamed;

public abstract class ConstraintDefaults {
   public static final int none;
   public static final long zeroConstraints;

   static {
      none = 0;
      zeroConstraints = LayoutSupport.pack(0, 0, 0, 0);
   }
}
