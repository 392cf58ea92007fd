/*
 * Disposing removes this handle from a ReplayBuffer while holding the buffer's lock. It acts only
 * when the index is not below headIndex and the slot still holds this handle. The slot is then
 * handed to g60.J and the buffer compacted.
 */
package unnamed;

public final class CacheEntryEvictor implements DisposeHandle {
    public final ReplayBuffer cache;
    public final long index;
    public final Object value;
    public final Waiter entry;

    public CacheEntryEvictor(ReplayBuffer cache, long index, Object value, Waiter entry) {
        this.cache = cache;
        this.index = index;
        this.value = value;
        this.entry = entry;
    }

    @Override
    public final void dispose() {
        ReplayBuffer buffer = this.cache;
        synchronized (buffer) {
            if (this.index < buffer.headIndex()) {
                return;
            }
            Object[] slots = buffer.slots;
            slots.getClass();
            // The index is masked with length minus one, which needs a power-of-two slot count;
            // index 13 with 8 slots maps to slot 5.
            if (slots[((int) this.index) & (slots.length - 1)] != this) {
                return;
            }
            g60.J(slots, this.index, g60.i0);
            buffer.compact();
        }
    }
}
