/*
 * Maps int keys to int values in an open-addressing hash table that keeps one control byte per
 * slot, packed eight to a long: 0x80 marks empty, 0xFE deleted, 0xFF the sentinel at index mask,
 * and a value below 0x80 a full slot holding seven bits of the key's hash. Lookups and inserts
 * hash the key, start at a slot chosen by the remaining bits and scan eight control bytes at a
 * time with bit tricks, comparing keys only where the seven-bit tag matches. Once growthLeft
 * reaches zero, insert either rehashes in place to clear deleted markers or moves every entry into
 * a larger table through allocate. equals, hashCode and toString walk the control words and visit
 * full slots only.
 */
package unnamed;

public final class IntIntMap {
    /**
     * Slot count, also used as the probe mask; slots run from 0 to mask-1, and control byte number
     * mask is the sentinel.
     */
    public int mask;
    public int size;
    /**
     * Number of inserts that may still fill an empty byte before insert must rehash or grow;
     * reusing a deleted byte does not count against it.
     */
    public int growthLeft;
    public long[] control = SwissTableSizes.EMPTY_CONTROL;
    public int[] keys;
    public int[] values;

    public IntIntMap() {
        this(6);
    }

    /**
     * capacity is an expected entry count that capacityForSize turns into a table size before
     * allocate; a negative count fails.
     */
    public IntIntMap(int capacity) {
        this.values = (this.keys = IntArrays.EMPTY);
        if (capacity < 0) {
            Preconditions.fail("Capacity must be a positive value.");
            throw null;
        }
        this.allocate(SwissTableSizes.capacityForSize(capacity));
    }

    public final void clear() {
        this.size = 0;
        long[] control = this.control;
        // An unallocated table has no control bytes to reset, so only growthLeft is recomputed.
        if (control == SwissTableSizes.EMPTY_CONTROL) {
            this.growthLeft = SwissTableSizes.growthLimit(this.mask) - this.size;
            return;
        }
        ArrayUtils.initControl(control);
        int mask = this.mask;
        int n = mask >> 3;
        // Clears byte mask&7 of word mask>>3 and sets it to 0xFF, so the sentinel is back at index
        // mask; with mask 15 that is the top byte of word 1.
        control[n] = ((255L << ((mask & 7) << 3)) ^ -1L) & control[n] | 255L << ((mask & 7) << 3);
        this.growthLeft = SwissTableSizes.growthLimit(this.mask) - this.size;
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence that starts at n & mask,
     * moving 8, 16, 24 and more slots further each round; the loop runs until it finds one.
     */
    public final int findEmptySlot(int n) {
        int mask = this.mask;
        int n2 = 0;
        int n3 = n & mask;
        while (true) {
            long[] control = this.control;
            int n4 = n3 >> 3;
            int n5 = (n3 & 7) << 3;
            // Reads the eight control bytes from slot n3 onward, joining two words when n3 is not
            // on a word boundary; the sign mask zeroes the second word when the shift is 0,
            // because in Java a long shifted left by 64 is unchanged rather than zero.
            long group = control[n4] >>> n5 | control[n4 + 1] << 64 - n5 & -(long)n5 >> 63;
            // A byte matches when its top bit is set and its lowest bit is clear, which holds for
            // 0x80 and 0xFE but not for the 0xFF sentinel.
            long empty = group & ~group << 7 & 0x8080808080808080L;
            if (empty != 0L) {
                // Trailing zeros divided by 8 give the byte's offset within the group of eight.
                return n3 + (Long.numberOfTrailingZeros(empty) >> 3) & mask;
            }
            n2 += 8;
            n3 = (n3 + n2 & mask);
        }
    }

    /**
     * Returns the slot that holds key n, or -1 when the probe reaches an empty byte first.
     */
    public final int findIndex(int n) {
        int n2 = -1;
        // The hash is the key times a constant, folded with its own left shift by 16; the low 7
        // bits become the tag stored in the control byte and the remaining bits pick the start
        // slot.
        int n3 = Integer.hashCode(n) * (-862048943);
        int n4 = (n3 ^ n3 << 16) & 0x7F;
        int n5 = (n3 ^ n3 << 16) >>> 7;

        int mask = this.mask;
        int n6 = n5 & this.mask;
        int n7 = 0;
        while (true) {
            final long[] control = this.control;
            final int n8 = n6 >> 3;
            final int n9 = (n6 & 0x7) << 3;
            final long n10 = control[n8] >>> n9;
            final long n11 = control[n8 + 1] << 64 - n9 & -(long)n9 >> 63;
            final long n12 = n10 | n11;
            // Broadcasts the tag into every byte and XORs it in so that matching bytes become
            // zero, then flags zero bytes with (x - 0x0101..01) & ~x & 0x8080..80; this can flag
            // extra bytes, which the key comparison rejects.
            for (long n13 = n12 ^ n4 * 72340172838076673L, n14 = (n13 - 72340172838076673L & ~n13) & 0x8080808080808080L; n14 != 0L; n14 &= n14 - 1L) {
                final int n15 = n6 + (Long.numberOfTrailingZeros(n14) >> 3) & mask;
                if (this.keys[n15] == n) {
                    n2 = n15;
                    return n2;
                }
            }
            // an empty slot in the group ends the probe
            if ((n12 & ~n12 << 6 & 0x8080808080808080L) != 0L) {
                break;
            }
            n7 += 8;
            n6 = (n6 + n7 & mask);
        }
        return n2;
    }

    public final int get(int n) {
        n = this.findIndex(n);
        if (n >= 0) {
            return this.values[n];
        }
        // -1 means absent, so a stored value of -1 cannot be told apart from a missing key.
        return -1;
    }

    /**
     * Replaces all arrays with empty ones of at least 7 slots, dropping any existing entries.
     * growthLeft is computed against the current size, which the grow path in insert relies on
     * when it reinserts entries without lowering it.
     */
    public final void allocate(int n) {
        int n2 = 0;
        if (n > 0) {
            n2 = Math.max(7, SwissTableSizes.capacityFor(n));
        }
        this.mask = n2;
        long[] control;
        if (n2 == 0) {
            control = SwissTableSizes.EMPTY_CONTROL;
        }
        else {
            // One byte per slot plus a trailing word of cloned bytes: mask 7 gives 2 words and
            // mask 15 gives 3.
            control = new long[(n2 + 15 & 0xFFFFFFF8) >> 3];
            ArrayUtils.initControl(control);
        }
        this.control = control;
        final int n3 = n2 >> 3;
        control[n3] = ((255L << ((n2 & 7) << 3)) ^ -1L) & control[n3] | 255L << ((n2 & 7) << 3);
        this.growthLeft = SwissTableSizes.growthLimit(this.mask) - this.size;
        this.keys = new int[n2];
        this.values = new int[n2];
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntIntMap)) {
            return false;
        }
        final IntIntMap set = (IntIntMap)o;
        if (set.size != this.size) {
            return false;
        }
        final int[] keys = this.keys;
        final int[] values = this.values;
        final long[] control = this.control;
        final int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int i = 0;
            while (true) {
                long n = control[i];
                // Skips words in which every byte is empty or deleted.
                if ((~n << 7 & n & 0x8080808080808080L) != 0x8080808080808080L) {
                    // The last scanned word (control.length - 2) yields 7 bytes because its eighth
                    // byte is the sentinel; earlier words yield 8.
                    final int n2 = 8 - (~(i - lastGroup) >>> 31);
                    for (int j = 0; j < n2; ++j) {
                        if ((0xFFL & n) < 128L) {
                            final int n3 = (i << 3) + j;
                            final int n4 = keys[n3];
                            final int n5 = values[n3];
                            final int index = set.findIndex(n4);
                            // Each full entry here must exist in o with the same value; since the
                            // sizes are equal, the two maps then hold exactly the same entries.
                            if (index < 0 || n5 != set.values[index]) {
                                return false;
                            }
                        }
                        n >>= 8;
                    }
                    if (n2 != 8) {
                        return true;
                    }
                }
                if (i == lastGroup) {
                    return true;
                }
                ++i;
            }
        }
        return true;
    }

    public final void insert(final int key, final int value) {
        final int hashCode = Integer.hashCode(key) * (-862048943);
        final int hash = hashCode ^ hashCode << 16;
        final int n2 = hash >>> 7;
        final int n3 = hash & 0x7F;
        final int mask = this.mask;
        int n4 = n2 & mask;
        int n5 = 0;
        // probe group by group until the key or an empty slot turns up
        while (true) {
            final long[] control = this.control;
            final int n6 = n4 >> 3;
            final int n7 = (n4 & 0x7) << 3;
            final long n8 = control[n6] >>> n7 | -(long)n7 >> 63 & control[n6 + 1] << 64 - n7;
            final long n9 = n3;
            final long n10 = n8 ^ n9 * 72340172838076673L;
            long n11 = (n10 - 72340172838076673L & ~n10) & 0x8080808080808080L;
            while (true) {
                int slot;
                if (n11 != 0L) {
                    slot = n4 + (Long.numberOfTrailingZeros(n11) >> 3) & mask;
                    if (this.keys[slot] != key) {
                        n11 &= n11 - 1L;
                        continue;
                    }
                }
                else {
                    if ((n8 & ~n8 << 6 & 0x8080808080808080L) == 0L) {
                        n5 += 8;
                        n4 = (n4 + n5 & mask);
                        break;
                    }
                    int index = this.findEmptySlot(n2);
                    // Growth is needed only when no growth is left and the chosen byte is not a
                    // reusable deleted one.
                    if (this.growthLeft == 0 && (this.control[index >> 3] >> ((index & 0x7) << 3) & 0xFFL) != 0xFEL) {
                        final int capacity = this.mask;
                        // The table stays at its size when size is at most 25/32 of mask: with
                        // mask 127, size 99 gives 3168 <= 3175 and rehashes in place, while size
                        // 100 gives 3200 and grows.
                        if (capacity > 8 && Long.compareUnsigned(this.size * 32L, capacity * 25L) <= 0) {
                            // many deleted slots: rehash in place instead of growing
                            final long[] control3 = this.control;
                            final int capacity2 = this.mask;
                            final int[] keys = this.keys;
                            final int[] values = this.values;
                            for (int n14 = capacity2 + 7 >> 3, i = 0; i < n14; ++i) {
                                final long n15 = control3[i] & 0x8080808080808080L;
                                // Per byte, a full value becomes 0xFE and every other value
                                // becomes 0x80: ~0x00 + 0 masked gives 0xFE, and ~0x80 + 1 gives
                                // 0x80; no byte carries into the next.
                                control3[i] = 0xFEFEFEFEFEFEFEFEL & ~n15 + (n15 >>> 7);
                            }
                            final int groupCount = ArrayUtils.groupCount(control3);
                            final int lastGroup = groupCount - 1;
                            control3[lastGroup] = control3[lastGroup] & 0xFFFFFFFFFFFFFFL | 0xFF00000000000000L;
                            control3[groupCount] = control3[0];
                            int j = 0;
                            while (j != capacity2) {
                                final int n16 = j >> 3;
                                final long n17 = control3[n16];
                                final int n18 = (j & 0x7) << 3;
                                final long n19 = n17 >> n18 & 0xFFL;
                                // Only bytes now marked 0xFE, the entries still to be placed, are
                                // handled; all others are skipped.
                                if (n19 == 128L || n19 != 254L) {
                                    ++j;
                                    continue;
                                }
                                final int keyHash = Integer.hashCode(keys[j]) * (-862048943);
                                final int index2 = keyHash ^ keyHash << 16;
                                final int n20 = index2 >>> 7;
                                final int emptySlot = this.findEmptySlot(n20);
                                final int n21 = n20 & capacity2;
                                // If the free slot and j fall in the same 8-slot probe group
                                // relative to the key's start, the entry stays where it is and its
                                // byte just gets the tag back.
                                if ((emptySlot - n21 & capacity2) / 8 == (j - n21 & capacity2) / 8) {
                                    control3[n16] = (long)(index2 & 0x7F) << n18 | control3[n16] & ~(255L << n18);
                                    control3[control3.length - 1] = control3[0] & 0xFFFFFFFFFFFFFFL | 0x8000000000000000L;
                                    ++j;
                                    continue;
                                }
                                final int n22 = emptySlot >> 3;
                                final long n23 = control3[n22];
                                final int n24 = (emptySlot & 0x7) << 3;
                                // An empty target takes the entry and frees j.
                                if ((n23 >> n24 & 0xFFL) == 128L) {
                                    control3[n22] = ~(255L << n24) & n23 | (long)(index2 & 0x7F) << n24;
                                    control3[n16] = control3[n16] & ~(255L << n18) | 128L << n18;
                                    keys[emptySlot] = keys[j];
                                    keys[j] = 0;
                                    values[emptySlot] = values[j];
                                    values[j] = 0;
                                }
                                else {
                                    // A deleted target holds an entry not yet placed, so the two
                                    // entries swap and slot j is examined again, because the --j
                                    // cancels the ++j below.
                                    control3[n22] = (long)(index2 & 0x7F) << n24 | ~(255L << n24) & n23;
                                    final int swappedKey = keys[emptySlot];
                                    keys[emptySlot] = keys[j];
                                    keys[j] = swappedKey;
                                    final int swappedValue = values[emptySlot];
                                    values[emptySlot] = values[j];
                                    values[j] = swappedValue;
                                    --j;
                                }
                                // Refreshes the trailing copy of word 0 after each change, with
                                // its top byte forced to 0x80.
                                control3[control3.length - 1] = control3[0] & 0xFFFFFFFFFFFFFFL | 0x8000000000000000L;
                                ++j;
                            }
                            // Deleted markers are gone, so growthLeft is back to the full limit
                            // minus size.
                            this.growthLeft = SwissTableSizes.growthLimit(this.mask) - this.size;
                        }
                        else {
                            final int newCapacity = SwissTableSizes.grownCapacity(this.mask);
                            final long[] control5 = this.control;
                            final int[] keys2 = this.keys;
                            final int[] values2 = this.values;
                            final int mask2 = this.mask;
                            this.allocate(newCapacity);
                            final long[] control6 = this.control;
                            final int[] keys3 = this.keys;
                            final int[] values3 = this.values;
                            final int mask3 = this.mask;
                            // Reinserts each full old slot directly at its first free slot; the
                            // keys are already distinct, so no search for a match is needed.
                            for (int k = 0; k < mask2; ++k) {
                                final long n25 = control5[k >> 3] >> ((k & 0x7) << 3) & 0xFFL;
                                if (n25 < 128L) {
                                    final int n26 = keys2[k];
                                    int index3 = Integer.hashCode(n26) * (-862048943);
                                    index3 ^= index3 << 16;
                                    final int emptySlot2 = this.findEmptySlot(index3 >>> 7);
                                    final int n27 = emptySlot2 >> 3;
                                    final int n28 = (emptySlot2 & 0x7) << 3;
                                    // Writes the tag byte, then stores the updated word also at
                                    // index ((slot - 7) & mask) + (mask & 7) >> 3; with mask 15
                                    // that is trailing word 2 when the slot is below 7, and the
                                    // same word otherwise.
                                    control6[(emptySlot2 - 7 & mask3) + (mask3 & 0x7) >> 3] = (control6[n27] = (long)(index3 & 0x7F) << n28 | (control6[n27] & ((255L << n28 ^ -1L))));
                                    keys3[emptySlot2] = n26;
                                    values3[emptySlot2] = values2[k];
                                }
                            }
                        }
                        // The table has changed, so the free slot is looked up again.
                        index = this.findEmptySlot(n2);
                    }
                    ++this.size;
                    final long[] control7 = this.control;
                    final int n29 = index >> 3;
                    final long n30 = control7[n29];
                    final int n31 = (index & 0x7) << 3;
                    // Filling an empty byte uses up growth, while reusing a deleted one does not.
                    this.growthLeft -= (n30 >> n31 & 0xFFL) == 128L ? 1 : 0;
                    final int mask4 = this.mask;
                    control7[(index - 7 & mask4) + (mask4 & 0x7) >> 3] = (control7[n29] = n30 & ~(255L << n31) | n9 << n31);
                    // A new slot is carried as ~index and flipped back below, so both paths reach
                    // the same write; an existing key keeps its slot and the size, and only its
                    // value is replaced.
                    slot = ~index;
                }
                if (slot < 0) {
                    slot = ~slot;
                }
                this.keys[slot] = key;
                this.values[slot] = value;
                return;
            }
        }
    }

    @Override
    public final int hashCode() {
        final int[] keys = this.keys;
        final int[] values = this.values;
        final long[] control = this.control;
        final int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int i = 0;
            int n = 0;
            while (true) {
                long n2 = control[i];
                if ((~n2 << 7 & n2 & 0x8080808080808080L) != 0x8080808080808080L) {
                    final int n3 = 8 - (~(i - lastGroup) >>> 31);
                    for (int j = 0; j < n3; ++j) {
                        if ((0xFFL & n2) < 128L) {
                            final int n4 = (i << 3) + j;
                            // Sums value ^ key for each full slot, so the result does not depend
                            // on slot order, which keeps it consistent with equals.
                            n += (Integer.hashCode(values[n4]) ^ Integer.hashCode(keys[n4]));
                        }
                        n2 >>= 8;
                    }
                    if (n3 != 8) {
                        return n;
                    }
                }
                if (i == lastGroup) {
                    return n;
                }
                ++i;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        final StringBuilder sb = new StringBuilder("{");
        final int[] keys = this.keys;
        final int[] values = this.values;
        final long[] control = this.control;
        final int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int i = 0;
            int count = 0;
            while (true) {
                long n3 = control[i];
                if ((~n3 << 7 & n3 & 0x8080808080808080L) != 0x8080808080808080L) {
                    final int n5 = 8 - (~(i - lastGroup) >>> 31);
                    for (int j = 0; j < n5; ++j) {
                        if ((0xFFL & n3) < 128L) {
                            final int n4 = (i << 3) + j;
                            sb.append(keys[n4]);
                            sb.append("=");
                            sb.append(values[n4]);
                            ++count;
                            // The separator goes after every entry except the size-th one, giving
                            // for example {1=2, 3=4}.
                            if (count < this.size) {
                                sb.append(", ");
                            }
                        }
                        n3 >>= 8;
                    }
                    if (n5 != 8) {
                        break;
                    }
                }
                if (i == lastGroup) {
                    break;
                }
                ++i;
            }
        }
        return sb.append('}').toString();
    }
}
