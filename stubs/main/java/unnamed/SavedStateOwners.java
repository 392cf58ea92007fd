package unnamed;

import android.view.View;

/** Stand-in for androidx ViewTreeSavedStateRegistryOwner. */
public final class SavedStateOwners {
    private SavedStateOwners() {
    }

    public static Object getSavedStateRegistryOwner(View view) {
        return ViewTreeOwners.find(view, com.belvovio.app.R.id.view_tree_saved_state_registry_owner);
    }
}
