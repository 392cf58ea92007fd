package unnamed;

import java.util.HashMap;

/** Stand-in for androidx's MutableIntObjectMap. */
public final class MutableIntObjectMap {
    final HashMap<Integer, Object> map = new HashMap<>();

    public Object get(int key) {
        return map.get(key);
    }

    public void set(int key, Object value) {
        map.put(key, value);
    }
}
