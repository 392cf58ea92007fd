/*
 * Builds one shared default LayoutKey from a SpringConfig once, when the class initializes.
 */
package unnamed;

public abstract class AnimationDefaults {
   public static final LayoutKey defaultSpec;

   static {
      SpringConfig config = new SpringConfig((byte) 9);
      defaultSpec = new LayoutKey(config, (byte) 0);
   }
}
