/*
 * Merges saved-state bundles for a set of handles that are created lazily from the activity.
 * consumeRestoredState pulls the registry bundle stored under the provider key, at most once while
 * dirty is set, and merges it into restoredState. saveState copies restoredState, adds each
 * handle's non-empty bundle under its key, and clears dirty so that the next consume merges again.
 */
package unnamed;

import android.os.Bundle;

import com.belvovio.app.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class SavedStateProvider implements SavedStateOwner {
    public boolean dirty;
    public Bundle restoredState;
    public final StateHolder registry;
    public final LazyValue handles$delegate;

    public SavedStateProvider(StateHolder registry, MainActivity activity) {
        this.registry = registry;
        ActivityHandles activityHandles = new ActivityHandles(activity, (byte) 5);
        this.handles$delegate = new LazyValue(activityHandles);
    }

    @Override
    public final Bundle saveState() {
        Bundle create = BundleUtils.create(Arrays.copyOf(new IntPair[0], 0));
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            create.putAll(bundle);
        }
        Iterator it = ((HandlesHolder) this.handles$delegate.getValue()).map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str = (String) entry.getKey();
            Bundle saveState = ((StateSaver) ((HandleEntry) entry.getValue()).holder.saver).saveState();
            // Empty bundles are skipped, so a handle with nothing to save leaves any restored
            // entry under its key in place.
            if (!saveState.isEmpty()) {
                create.putBundle(str, saveState);
            }
        }
        this.dirty = false;
        return create;
    }

    public final void consumeRestoredState() {
        if (!this.dirty) {
            Bundle state = this.registry.getState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle create = BundleUtils.create(Arrays.copyOf(new IntPair[0], 0));
            Bundle bundle = this.restoredState;
            if (bundle != null) {
                create.putAll(bundle);
            }
            // Registry entries are added last, so on a key clash they replace what restoredState
            // already held.
            if (state != null) {
                create.putAll(state);
            }
            this.restoredState = create;
            this.dirty = true;
            HandlesHolder handles = (HandlesHolder) this.handles$delegate.getValue();
        }
    }
}
