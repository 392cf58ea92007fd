package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's DisposableEffect: runs the body once per key, disposes its result on a new key or when it leaves. */
public final class Effects {
    private Effects() {
    }

    /** The slot of one effect: its key and what the body returned. */
    static final class Slot implements DisposeHandle {
        Object key;
        DisposeHandle handle;

        @Override
        public void dispose() {
            DisposeHandle h = handle;
            handle = null;
            if (h != null) {
                h.dispose();
            }
        }
    }

    public static void disposableEffect(Object key, Function1 effect, CompositionRecorder c) {
        Object value = c.rememberedValue();
        Slot slot;
        if (value instanceof Slot) {
            slot = (Slot) value;
            if (java.util.Objects.equals(slot.key, key)) {
                return;
            }
            slot.dispose();
        } else {
            slot = new Slot();
            c.updateRememberedValue(slot);
        }
        slot.key = key;
        // The body runs at once, during the pass, unlike Compose, which runs it after the
        // composition is applied.
        slot.handle = (DisposeHandle) effect.invoke(ProbeRequest.INSTANCE);
    }
}
