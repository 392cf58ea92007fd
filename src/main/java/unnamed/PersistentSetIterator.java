/*
 * One iterator class with three behaviors chosen by kind at construction. Kind 0 yields a
 * generated sequence that takes a seed and maps each value to the next until one is null. Kind 1
 * wraps an iterator built from a StoreView and can remove by index. Kind 2 walks a linked
 * persistent set whose map entries point to each element's successor. The state field means
 * something different for each kind: lookahead status, removable index, or count of elements
 * returned.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

public final class PersistentSetIterator implements Iterator, IndexedCollection {

    /** 0: generated sequence, 1: store iteration, 2: linked persistent set. */
    public final byte kind;

    public final Object source;
    /**
     * Kind 0: −2 before the seed, −1 when the next value must be computed, 0 at the end, 1 when a
     * value is ready; kind 2: elements returned so far.
     */
    public int state;
    public Object current;

    /**
     * Kind 2 starts at the first element, and state counts the elements returned.
     */
    public PersistentSetIterator(Object obj, Map map) {
        this.kind = 2;
        this.current = obj;
        this.source = map;
    }

    public PersistentSetIterator(FilteredSequence sequence) {
        this.kind = 0;
        this.source = sequence;
        this.state = -2;
    }

    public PersistentSetIterator(StoreView view) {
        this.kind = 1;
        this.source = view;
        this.state = -1;
        // For kind 1, current holds the wrapped iterator that hasNext and next delegate to.
        this.current = Helpers.iterator(new StoreIterationBlock(view, this, null));
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // The value is computed lazily, and repeated hasNext calls do not advance again
                // until next consumes it.
                if (this.state < 0) {
                    advance();
                }
                if (this.state == 1) {
                    z = true;
                }
                return z;
            case 1:
                return ((BuilderIterator) this.current).hasNext();
            default:
                int i = this.state;
                Map map = (Map) this.source;
                // The walk ends after map.size() elements rather than at a null link.
                if (i < map.size()) {
                    z = true;
                }
                return z;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (this.state < 0) {
                    advance();
                }
                if (this.state == 0) {
                    ErrorHandler.noSuchElement();
                    return null;
                }
                Object obj2 = this.current;
                obj2.getClass();
                // Setting −1 makes the next call compute the following value from this one.
                this.state = -1;
                return obj2;
            case 1:
                Object next = ((BuilderIterator) this.current).next();
                return next;
            default:
                if (hasNext()) {
                    Object obj3 = this.current;
                    this.state++;
                    // The element's entry gives its successor; a missing entry means the element
                    // is no longer found under its current hash.
                    Object obj4 = ((Map) this.source).get(obj3);
                    if (obj4 != null) {
                        this.current = ((LinkedElement) obj4).next;
                        return obj3;
                    }
                    throw new ConcurrentModificationException("Hash code of an element (" + obj3 + ") has changed after it was added to the persistent set.");
                }
                ErrorHandler.noSuchElement();
                return null;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                int i = this.state;
                // Removes only when an index was recorded, then clears it, so a second call in a
                // row does nothing.
                if (i != -1) {
                    IndexedStore store = ((StoreView) this.source).store;
                    store.removeAt(i);
                    this.state = -1;
                    return;
                }
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /** Computes the next generated value; a null value ends the sequence. */
    public void advance() {
        Object obj;
        int i = this.state;
        Object obj2 = this.source;
        // The first call takes the seed, and later calls map the previous value, so a null seed
        // gives an empty sequence.
        if (i == -2) {
            obj = ((Producer) ((FilteredSequence) obj2).seedFunction).produce();
        } else {
            Mapper mapper = (Mapper) ((FilteredSequence) obj2).nextFunction;
            Object previous = this.current;
            previous.getClass();
            obj = mapper.map(previous);
        }
        this.current = obj;
        this.state = obj == null ? 0 : 1;
    }
}
