/*
 * Pairs a navigation dispatcher with a back-pressed dispatcher and refuses construction when both
 * are null.
 */
package unnamed;

public final class DispatcherPair {
   public final BackPressedDispatcher backPressedDispatcher;
   public final NavigationDispatcher navigationDispatcher;

   public DispatcherPair(NavigationDispatcher navigationDispatcher, BackPressedDispatcher backPressedDispatcher) {
      this.navigationDispatcher = navigationDispatcher;
      this.backPressedDispatcher = backPressedDispatcher;
      NavigationDispatcher navigation = this.navigationDispatcher;
      Object either;
      // Picks the navigation dispatcher first and the back-pressed one otherwise. Only whether the
      // pick is non-null matters.
      if (navigation != null) {
         either = navigation;
      } else {
         either = this.backPressedDispatcher;
      }

      if (either == null) {
         Preconditions.require("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
         // throw null raises a NullPointerException if require ever returns instead of throwing.
         throw null;
      }
   }
}
