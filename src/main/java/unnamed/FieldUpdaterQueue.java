/*
 * Implements NicknameLabels' h, i, j, w and x by driving five AtomicReferenceFieldUpdater
 * instances that the caller supplies. h, i and j are compare-and-set operations on a k0 or j0
 * target. Each returns true on success, and false as soon as the field holds something other than
 * the expected value. w and x are plain ordered stores through lazySet with no check. The class
 * holds no state of its own beyond the updaters, so each updater must match the field type that
 * its method passes in.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterQueue extends NicknameLabels {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater itemUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    /**
     * The updaters are used as follows: valueUpdater by i, stateUpdater by h, itemUpdater by j,
     * nextUpdater by w, and headUpdater by x, which stores a Thread.
     */
    public final AtomicReferenceFieldUpdater valueUpdater;
    public FieldUpdaterQueue(AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater itemUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super();
        this.headUpdater = headUpdater;
        this.nextUpdater = nextUpdater;
        this.itemUpdater = itemUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }
    // Each compare-and-set is retried while the field still holds the expected value.
    @Override
    public final boolean h(k0 context, g0 state) {
        AtomicReferenceFieldUpdater a;
        do {
            a = this.stateUpdater;
            // Whatever state is expected, a successful swap always writes g0.b.
            if (a.compareAndSet(context, state, g0.b)) {
                return true;
            }
        } while (a.get(context) == state);
        return false;
    }
    @Override
    public final boolean i(k0 context, Object old, Object value) {
        AtomicReferenceFieldUpdater b;
        do {
            b = this.valueUpdater;
            if (b.compareAndSet(context, old, value)) {
                return true;
            }
        } while (b.get(context) == old);
        return false;
    }
    @Override
    public final boolean j(k0 node, j0 old, j0 value) {
        AtomicReferenceFieldUpdater d;
        do {
            d = this.itemUpdater;
            if (d.compareAndSet(node, old, value)) {
                return true;
            }
        } while (d.get(node) == old);
        return false;
    }
    @Override
    public final void w(j0 node, j0 next) {
        // lazySet does not give other threads immediate visibility of next; it only orders the
        // store after earlier writes.
        this.nextUpdater.lazySet(node, next);
    }
    @Override
    public final void x(j0 node, Thread thread) {
        // The value written through headUpdater is a Thread, so that updater's field must accept
        // one.
        this.headUpdater.lazySet(node, thread);
    }
}
