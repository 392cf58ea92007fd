package unnamed;

import java.util.HashMap;

/** Stand-in for androidx's MutableIntObjectMap (get b, set h). */
public final class qf0 {
    final HashMap<Integer, Object> map = new HashMap<>();

    public Object b(int key) {
        return map.get(key);
    }

    public void h(int key, Object value) {
        map.put(key, value);
    }
}
