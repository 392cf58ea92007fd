/*
 * Walks an EntryContainer by index and returns itself from next as the Map.Entry for the current
 * position, so every entry method reads the container live at index. canReadEntry is set by next
 * and cleared by remove. While it is false, the entry methods go to Preconditions.unsupported.
 * remove deletes at index and steps both counters back, so iteration continues over the remaining
 * entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ContainerEntryIterator implements Iterator, java.util.Map.Entry {

  public boolean canReadEntry;
  public final EntryContainer container;
  public int index;
  public int lastIndex;

  public ContainerEntryIterator(EntryContainer container) {
    this.container = container;
    // lastIndex is captured once and hasNext compares against it. Only remove keeps it in step, so
    // size changes made to the container outside this iterator go unseen.
    this.lastIndex = container.size - 1;
    // Starting at -1 makes the first next land on 0. With an empty container, lastIndex is -1 and
    // hasNext is false at once.
    this.index = -1;
  }

  @Override
  public final boolean equals(Object other) {
    // Before the first next, or right after remove, there is no current entry, so even equality
    // goes to the unsupported path.
    if (this.canReadEntry) {
      // Check if object is instance of Map.Entry
      if (other instanceof java.util.Map.Entry) {
        java.util.Map.Entry otherEntry = (java.util.Map.Entry) other;
        Object otherKey = otherEntry.getKey();
        Object thisKey = container.getKey(this.index);
        if (Comparisons.equal(otherKey, thisKey)) {
          Object otherValue = otherEntry.getValue();
          Object thisValue = container.getValue(this.index);
          return Comparisons.equal(otherValue, thisValue);
        }
      }
      return false;
    } else {
      Preconditions.unsupported("This container does not support retaining Map.Entry objects");
      return false;
    }
  }

  @Override
  public final Object getKey() {
    if (this.canReadEntry) {
      return container.getKey(this.index);
    } else {
      Preconditions.unsupported("This container does not support retaining Map.Entry objects");
      return null;
    }
  }

  @Override
  public final Object getValue() {
    if (this.canReadEntry) {
      return container.getValue(this.index);
    } else {
      Preconditions.unsupported("This container does not support retaining Map.Entry objects");
      return null;
    }
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.lastIndex;
  }

  @Override
  public final int hashCode() {
    if (this.canReadEntry) {
      Object key = container.getKey(this.index);
      // Null keys and values hash as 0, and the result is key hash XOR value hash, as Map.Entry
      // requires.
      int keyHash = (key != null) ? key.hashCode() : 0;
      Object value = container.getValue(this.index);
      int valueHash = (value != null) ? value.hashCode() : 0;
      return keyHash ^ valueHash;
    } else {
      Preconditions.unsupported("This container does not support retaining Map.Entry objects");
      return 0;
    }
  }

  @Override
  public final Object next() {
    if (this.hasNext()) {
      this.index++;
      this.canReadEntry = true;
      // The same object is returned for every element, so a caller holding it across another next
      // sees the later entry.
      return this;
    } else {
      Preconditions.throwNoSuchElement();
      return null;
    }
  }

  @Override
  public final void remove() {
    // remove is allowed once per next. A second remove without a next in between throws.
    if (!this.canReadEntry) {
      throw new IllegalStateException();
    } else {
      container.removeAt(this.index);
      // Stepping both back makes the following next revisit the same index. For example, index 2
      // and lastIndex 4 become 1 and 3, and next moves to 2 again.
      this.index--;
      this.lastIndex--;
      this.canReadEntry = false;
    }
  }

  @Override
  public final Object setValue(Object value) {
    if (this.canReadEntry) {
      return container.setValueAt(this.index, value);
    } else {
      Preconditions.unsupported("This container does not support retaining Map.Entry objects");
      return null;
    }
  }

  @Override
  public final String toString() {
    // Goes through getKey and getValue, so with no current entry it takes the unsupported path as
    // well.
    return this.getKey() + "=" + this.getValue();
  }
}
