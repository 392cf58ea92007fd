package unnamed;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for androidx ActivityResultRegistry: its key maps; results are not delivered. */
public final class ActivityResultDispatcher {
    public final Map<Integer, String> requestCodeToKey = new LinkedHashMap<>();
    public final LinkedHashMap keyToRequestCode = new LinkedHashMap();
    public final LinkedHashMap keyToContainers = new LinkedHashMap();

    /**
     * Only reports whether the code is registered; unlike androidx, it delivers no result to any
     * callback.
     */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        return requestCodeToKey.containsKey(requestCode);
    }
}
