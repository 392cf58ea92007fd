/*
 * Tracks a table of keyed entries through a queue of pending add and remove entries, which flush
 * applies under the lock in the order they were queued. It gives each source one cached callback.
 * It also registers a global apply observer at construction, and reset disposes that observer and
 * clears all state.
 */
package unnamed;

import java.util.ArrayList;

public final class ScopeTracker extends TrackerBase {
    /**
     * This table is changed only under the lock, by flush and reset.
     */
    public final KeyedTable trackedStates = TableOps.newTable();
    /**
     * Queued changes wait here until flush. Because they are applied in order, an add followed by
     * a remove of the same key leaves the key absent.
     */
    public final ArrayList pendingEntries = new ArrayList();
    public final KeyedTable cache = new KeyedTable();
    public final ObserverRegistration dispatcher;

    /**
     * Only queues the removal. The table does not change until flush runs.
     */
    @Override
    public final void markRemoved(Trackable source) {
        RemoveEntry entry = new RemoveEntry(source);
        this.pendingEntries.add(entry);
    }

    /**
     * Any entry that is neither an add nor a remove throws UnexpectedBranchException partway
     * through, leaving the earlier entries applied and the queue uncleared.
     */
    @Override
    public final void flush() {
        synchronized (this.lock) {
            ArrayList list = this.pendingEntries;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PendingEntry entry = (PendingEntry) list.get(i);
                if (entry instanceof AddEntry) {
                    TableOps.add(this.trackedStates, ((AddEntry) entry).key, ((AddEntry) entry).value);
                } else {
                    if (!(entry instanceof RemoveEntry)) {
                        throw new UnexpectedBranchException();
                    }
                    TableOps.removeKey(this.trackedStates, ((RemoveEntry) entry).key);
                }
            }
        }
        // The queue is cleared only after every entry has been applied.
        this.pendingEntries.clear();
    }

    /**
     * Disposing the registration first stops the observer from being called before the local state
     * is cleared.
     */
    @Override
    public final void reset() {
        this.dispatcher.dispose();
        this.pendingEntries.clear();
        this.cache.clear();
        synchronized (this.lock) {
            this.trackedStates.clear();
        }
    }

    /**
     * Returns the cached callback for a source, creating and storing one on first use, so repeated
     * calls for the same source return the same object.
     */
    @Override
    public final UnaryFunction callbackFor(Trackable source) {
        KeyedTable table = this.cache;
        UnaryFunction callback = (UnaryFunction) table.get(source);
        if (callback == null) {
            callback = new CallbackLambda(this, source, (byte) 11);
            int slot = table.findSlot(source);
            // A negative slot encodes the insertion point as its complement
            if (slot < 0) {
                // XOR with -1 is the bitwise complement, so slot -3 becomes insertion index 2.
                slot ^= -1;
            }
            Object[] values = table.values;
            Object previous = values[slot];
            table.keys[slot] = source;
            values[slot] = callback;
        }
        return callback;
    }

    /**
     * Drops the cached callback, queues the removal, and flushes at once, so the job leaves the
     * table before this returns.
     */
    @Override
    public final void replace(CoroutineJob coroutineJob) {
        this.cache.remove(coroutineJob);
        markRemoved(coroutineJob);
        flush();
    }

    public ScopeTracker() {
        super((byte) 1);
        ObserverLambda observer = new ObserverLambda(this, (byte) 14);
        // The current snapshot is advanced before the observer is added, and the list is replaced
        // under the global lock so that concurrent registrations are not lost.
        SnapshotGlobals.advance(SnapshotGlobals.current);
        synchronized (SnapshotGlobals.lock) {
            SnapshotGlobals.applyObservers = ListOps.plus(SnapshotGlobals.applyObservers, observer);
        }
        // The registration is kept so reset can dispose of it later.
        this.dispatcher = new ObserverRegistration(observer);
    }
}
