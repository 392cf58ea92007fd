/*
 * Keeps a set of ints in an open-addressed table: a value array (slots) and one control byte per
 * slot packed eight to a long (groups). Each value's mixed hash splits into a high part that picks
 * where probing starts and a 7-bit tag stored in the control byte. A lookup compares eight control
 * bytes at once against the tag and stops at a window holding an empty byte. Removal only marks a
 * byte deleted. add reuses deleted bytes and, once the growth budget is used up, either rehashes
 * in place or moves to a larger table through initialize. The first control bytes are mirrored
 * after the end so a window never wraps.
 */
package unnamed;

public final class IntHashSet {

    /**
     * Control bytes: below 128 means full and holds the tag, 128 empty, 254 deleted, 255 the
     * sentinel at index mask; the last word mirrors the first bytes.
     */
    public long[] groups = SwissTableSizes.EMPTY_GROUPS;
    /**
     * Element values, indexed like the control bytes; only positions whose byte is below 128 hold
     * members.
     */
    public int[] slots = IntArrays.EMPTY;
    /**
     * Number of members; removal lowers it, but the slot stays occupied as deleted.
     */
    public int size;
    /**
     * Used with & to wrap probe indices; the slot array has exactly mask entries, and index mask
     * is the sentinel, which never matches a tag and is never free, so no value lands there.
     */
    public int mask;
    /**
     * Empty slots that may still be filled before a rehash; reusing a deleted slot does not spend
     * it and removing does not restore it.
     */
    public int growthLeft;

    /**
     * Starts with room for at least 6 elements.
     */
    public IntHashSet() {
        this(6);
    }

    public IntHashSet(int capacity) {
        // Zero is accepted; only negative capacities fail here.
        if (!(capacity >= 0)) { Preconditions.fail("Capacity must be a positive value."); throw null; }
        initialize(SwissTableSizes.capacityFor(capacity));
    }

    /**
     * Equal when the other set has the same size and contains every member of this one; with no
     * duplicates in a set, that forces the same contents whatever the slot layout.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntHashSet)) {
            return false;
        }
        IntHashSet hs = (IntHashSet) obj;
        if (hs.size != size) {
            return false;
        }
        int[] slots = this.slots;
        long[] groups = this.groups;
        // Scans the control words in order; maxMid is the last one holding real slots, as the
        // final word only mirrors the first bytes.
        int maxMid = groups.length - 2;
        if (maxMid >= 0) {
            int mid = 0;
            while (true) {
                long g = groups[mid];
                // Skips a whole word when all eight bytes are empty or deleted.
                if ((~g << 7 & g & 0x8080808080808080L) != -9187201950435737472L) {
                    // 1 only on the last scanned word, where just seven bytes are read because
                    // byte 7 is the sentinel; for mask 7 there are two words, maxMid 0, and slots
                    // 0 to 6.
                    int mask = ~(mid - maxMid) >>> 31;
                    for (int i = 0, end = 8 - mask; i < end; i++, g >>= 8) {
                        // A byte below 128 marks a full slot; its index is word times 8 plus byte
                        // position.
                        if ((g & 0xFF) < 128 && !hs.contains(slots[(mid << 3) + i])) {
                            return false;
                        }
                    }
                    if (mask != 0) {
                        break;
                    }
                }
                if (mid == maxMid) {
                    break;
                }
                mid += 1;
            }
        }
        return true;
    }

    /**
     * Sums the members' hashes, wrapping on overflow; the sum does not depend on order, so equal
     * sets get equal codes even if their tables differ.
     */
    @Override
    public int hashCode() {
        int[] slots = this.slots;
        long[] groups = this.groups;
        int maxMid = groups.length - 2;
        int result = 0;
        if (maxMid >= 0) {
            int mid = 0;
            while (true) {
                long g = groups[mid];
                if ((~g << 7 & g & 0x8080808080808080L) != -9187201950435737472L) {
                    int mask = ~(mid - maxMid) >>> 31;
                    for (int i = 0, end = 8 - mask; i < end; i++, g >>= 8) {
                        if ((g & 0xFF) < 128) {
                            result += Integer.hashCode(slots[(mid << 3) + i]);
                        }
                    }
                    if (mask != 0) {
                        break;
                    }
                }
                if (mid == maxMid) {
                    break;
                }
                mid += 1;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Lists members in table order, which depends on hashes and history rather than on
        // insertion or value order; an empty set gives "[]".
        StringBuilder result = new StringBuilder("[");
        int[] slots = this.slots;
        long[] groups = this.groups;
        int maxMid = groups.length - 2;
        int count = 0;
        if (maxMid >= 0) {
            int mid = 0;
            while (true) {
                long g = groups[mid];
                if ((~g << 7 & g & 0x8080808080808080L) != -9187201950435737472L) {
                    int mask = ~(mid - maxMid) >>> 31;
                    for (int i = 0, end = 8 - mask; i < end; i++, g >>= 8) {
                        if ((g & 0xFF) < 128) {
                            int value = slots[(mid << 3) + i];
                            if (count == -1) {
                                result.append("...");
                                return result.toString();
                            }
                            if (count != 0) {
                                result.append(", ");
                            }
                            result.append(value);
                            count += 1;
                        }
                    }
                    if (mask != 0) {
                        break;
                    }
                }
                if (mid == maxMid) {
                    break;
                }
                mid += 1;
            }
        }
        result.append("]");
        return result.toString();
    }

    public boolean contains(int x) {
        // Mixes the value so nearby ints spread out; the low 7 bits become the tag stored in
        // control bytes and the rest picks the start slot.
        int hash = Integer.hashCode(x) * -862048943;
        hash ^= hash << 16;
        int h2 = hash & 0x7F;
        int mask = this.mask;
        int idx = (hash >>> 7) & mask;
        int span = 0;
        while (true) {
            long[] groups = this.groups;
            int groupIndex = idx >> 3;
            int shift = (idx & 7) << 3;
            // Reads eight control bytes starting at idx even across a word boundary; when shift is
            // 0 the left shift by 64 would be a no-op in Java, so the sign-derived mask drops that
            // term.
            long group = ((groups[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (groups[groupIndex] >>> shift);
            // Bytes of the group equal to h2 get their high bit set
            long zbv = (long) h2 * 0x0101010101010101L ^ group;
            // Byte-parallel zero test on tag XOR group: the high bit of each byte equal to the tag
            // is set; a rare false hit is filtered by comparing the stored value.
            long matches = ~zbv & (zbv - 0x0101010101010101L) & 0x8080808080808080L;
            while (true) {
                int slot;
                if (matches != 0L) {
                    // The lowest set bit gives the byte offset within the window; adding idx and
                    // masking gives the slot.
                    slot = ((Long.numberOfTrailingZeros(matches) >> 3) + idx) & mask;
                    // Tags can collide, so the value itself decides; a mismatch clears that bit
                    // and tries the next match.
                    if (slots[slot] != x) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // No empty byte in the group: keep probing
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        span += 8;
                        idx = (idx + span) & mask;
                        break;
                    }
                    slot = -1;
                }
                // A window holding an empty byte ends the probe, since add would have placed the
                // value there or earlier.
                return slot >= 0;
            }
        }
    }

    /**
     * Probes as in contains; if the value is present it rewrites the same value and reports false
     * because size is unchanged.
     */
    public boolean add(int x) {
        int oldSize = size;
        int hash = Integer.hashCode(x) * -862048943;
        hash ^= hash << 16;
        // Kept whole here, since findEmptySlot and the table rebuild both need the start hash
        // again.
        int h1 = hash >>> 7;
        int h2 = hash & 0x7F;
        int mask = this.mask;
        int idx = h1 & mask;
        int span = 0;
        while (true) {
            long[] groups = this.groups;
            int groupIndex = idx >> 3;
            int shift = (idx & 7) << 3;
            long group = ((-(long) shift >> 63) & (groups[groupIndex + 1] << (64 - shift))) | (groups[groupIndex] >>> shift);
            long zbv = group ^ (long) h2 * 0x0101010101010101L;
            long matches = (zbv - 0x0101010101010101L) & ~zbv & 0x8080808080808080L;
            while (true) {
                int slot;
                if (matches != 0L) {
                    slot = ((Long.numberOfTrailingZeros(matches) >> 3) + idx) & mask;
                    if (this.slots[slot] != x) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // Without an empty byte the value could still be further along the probe
                    // sequence, so probing continues with a larger step: offsets 8, 24, 48 and so
                    // on.
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        span += 8;
                        idx = (idx + span) & mask;
                        break;
                    }
                    // First empty or deleted slot on the probe path, so a deleted slot early in
                    // the path is reused.
                    slot = findEmptySlot(h1);
                    // Makes room only when no growth budget is left and the chosen slot is empty;
                    // reusing a deleted slot needs no room.
                    if (this.growthLeft == 0 && ((this.groups[slot >> 3] >> ((slot & 7) << 3)) & 0xFFL) != 254L) {
                        int capacity = this.mask;
                        // Rebuilds in place when at most 25/32 of the slots are members, since
                        // deleted markers then use up the budget; e.g. mask 15 with size 11 gives
                        // 352 against 375 and rehashes in place, size 12 gives 384 and grows.
                        if (capacity > 8 && Long.compareUnsigned(size * 32L, capacity * 25L) <= 0) {
                            // Enough room left: clear deleted markers and rehash in place
                            long[] table = this.groups;
                            int tableMask = this.mask;
                            int[] values = this.slots;
                            int groupCount = (tableMask + 7) >> 3;
                            for (int g = 0; g < groupCount; g++) {
                                long full = table[g] & 0x8080808080808080L;
                                // Empty and deleted bytes become empty, full bytes become deleted
                                table[g] = 0xFEFEFEFEFEFEFEFEL & (~full + (full >>> 7));
                            }
                            // Restores the sentinel, assumed to sit in the top byte of the
                            // second-to-last word, and refreshes the mirror word after the bulk
                            // rewrite of the control bytes.
                            int last = ArraySupport.lastIndex(table);
                            table[last - 1] = (table[last - 1] & 0x00FFFFFFFFFFFFFFL) | 0xFF00000000000000L;
                            table[last] = table[0];
                            int index = 0;
                            while (index != tableMask) {
                                int word = index >> 3;
                                long current = table[word];
                                int bits = (index & 7) << 3;
                                long status = (current >> bits) & 0xFFL;
                                // After the conversion, 254 marks a value still waiting to be
                                // placed; empty slots and values already placed are skipped.
                                if (status == 128L || status != 254L) {
                                    index++;
                                    continue;
                                }
                                int elementHash = Integer.hashCode(values[index]) * -862048943;
                                int mixed = elementHash ^ elementHash << 16;
                                int home = mixed >>> 7;
                                int target = findEmptySlot(home);
                                int probeStart = home & tableMask;
                                // Compares probe-group numbers from the value's start slot; if the
                                // free slot falls in the same eight-byte group as the current one,
                                // the value stays and only gets its tag back.
                                if (((target - probeStart) & tableMask) / 8 == ((index - probeStart) & tableMask) / 8) {
                                    // Already in the right probe group
                                    table[word] = (~(255L << bits) & table[word]) | (long) (mixed & 0x7F) << bits;
                                    table[table.length - 1] = (table[0] & 0x00FFFFFFFFFFFFFFL) | 0x8000000000000000L;
                                    index++;
                                } else {
                                    int targetWord = target >> 3;
                                    long targetGroup = table[targetWord];
                                    int targetBits = (target & 7) << 3;
                                    // An empty target takes the value and the old slot becomes
                                    // empty.
                                    if (((targetGroup >> targetBits) & 0xFFL) == 128L) {
                                        table[targetWord] = (targetGroup & ~(255L << targetBits)) | (long) (mixed & 0x7F) << targetBits;
                                        table[word] = (table[word] & ~(255L << bits)) | 128L << bits;
                                        values[target] = values[index];
                                        values[index] = 0;
                                    } else {
                                        // Target still holds an element to rehash: swap and revisit this slot
                                        table[targetWord] = (long) (mixed & 0x7F) << targetBits | (targetGroup & ~(255L << targetBits));
                                        int swapped = values[target];
                                        values[target] = values[index];
                                        values[index] = swapped;
                                        // The swapped-in value now sits at index and is still
                                        // unplaced, so index is stepped back to process it again.
                                        index--;
                                    }
                                    // Keeps the mirror word in step after each move; its top byte
                                    // is forced empty.
                                    table[table.length - 1] = (table[0] & 0x00FFFFFFFFFFFFFFL) | 0x8000000000000000L;
                                    index++;
                                }
                            }
                            // Deleted markers are all gone, so the budget becomes the limit for
                            // this mask minus the members.
                            this.growthLeft = SwissTableSizes.growthLimit(this.mask) - size;
                        } else {
                            // Grows: initialize replaces groups, slots and mask and sets the
                            // budget from the unchanged size, and each full slot of the old table
                            // is then reinserted.
                            int newCapacity = SwissTableSizes.nextCapacity(this.mask);
                            long[] oldGroups = this.groups;
                            int[] oldSlots = this.slots;
                            int oldMask = this.mask;
                            initialize(newCapacity);
                            long[] newGroups = this.groups;
                            int[] newSlots = this.slots;
                            int newMask = this.mask;
                            for (int i = 0; i < oldMask; i++) {
                                // Only full slots, bytes below 128, are moved; deleted and empty
                                // ones are dropped.
                                if (((oldGroups[i >> 3] >> ((i & 7) << 3)) & 0xFFL) < 128L) {
                                    int value = oldSlots[i];
                                    int valueHash = Integer.hashCode(value) * -862048943;
                                    int mixed = valueHash ^ valueHash << 16;
                                    int target = findEmptySlot(mixed >>> 7);
                                    int targetWord = target >> 3;
                                    int targetBits = (target & 7) << 3;
                                    // Writes the tag in its word and in the mirror word; for slots
                                    // near the end both index expressions name the same word, so
                                    // the second write is harmless.
                                    newGroups[((target - 7) & newMask) + (newMask & 7) >> 3] = newGroups[targetWord] =
                                            (newGroups[targetWord] & ~(255L << targetBits)) | (long) (mixed & 0x7F) << targetBits;
                                    newSlots[target] = value;
                                }
                            }
                        }
                        // The table changed, so the free slot is searched again with the same
                        // start hash.
                        slot = findEmptySlot(h1);
                    }
                    // A new member: the size grows and the budget drops only if the slot was empty
                    // rather than deleted.
                    size += 1;
                    int growthLeft = this.growthLeft;
                    long[] metadata = this.groups;
                    int slotWord = slot >> 3;
                    long current = metadata[slotWord];
                    int slotBits = (slot & 7) << 3;
                    this.growthLeft = growthLeft - (((current >> slotBits) & 0xFFL) == 128L ? 1 : 0);
                    int currentMask = this.mask;
                    // For slots 0 to 6 the left index is the mirror word, which receives a copy of
                    // the whole updated word; for other slots it names the slot's own word.
                    metadata[((slot - 7) & currentMask) + (currentMask & 7) >> 3] = metadata[slotWord] =
                            (current & ~(255L << slotBits)) | (long) h2 << slotBits;
                }
                // Also reached for an existing value, where it rewrites the same int.
                this.slots[slot] = x;
                // True only when a new member was added.
                return size != oldSize;
            }
        }
    }

    /**
     * Follows the same probe sequence as contains from the given start hash and returns the first
     * empty or deleted slot, with the index wrapped by mask.
     */
    public int findEmptySlot(int h1) {
        int mask = this.mask;
        int idx = h1 & mask;
        int span = 0;
        while (true) {
            long[] groups = this.groups;
            int groupIndex = idx >> 3;
            int shift = (idx & 7) << 3;
            long group = ((groups[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (groups[groupIndex] >>> shift);
            // Empty or deleted bytes of the group
            long mask2 = group & (~group << 7) & 0x8080808080808080L;
            if (mask2 != 0L) {
                // The byte offset of the lowest marked byte is added to the window start and
                // wrapped, e.g. idx 14 with a hit at offset 3 and mask 15 gives slot 1.
                return (idx + (Long.numberOfTrailingZeros(mask2) >> 3)) & mask;
            }
            span += 8;
            idx = (idx + span) & mask;
        }
    }

    /**
     * Finds the value as contains does and, if present, marks its slot deleted through removeAt.
     */
    public boolean remove(int x) {
        int hash = Integer.hashCode(x) * -862048943;
        hash ^= hash << 16;
        int h2 = hash & 0x7F;
        int mask = this.mask;
        int idx = (hash >>> 7) & mask;
        boolean beingRemoved = false;
        int span = 0;
        while (true) {
            long[] groups = this.groups;
            int groupIndex = idx >> 3;
            int shift = (idx & 7) << 3;
            long group = ((groups[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (groups[groupIndex] >>> shift);
            long zbv = (long) h2 * 0x0101010101010101L ^ group;
            long matches = ~zbv & (zbv - 0x0101010101010101L) & 0x8080808080808080L;
            while (true) {
                int slot;
                if (matches != 0L) {
                    slot = ((Long.numberOfTrailingZeros(matches) >> 3) + idx) & mask;
                    if (slots[slot] != x) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        span += 8;
                        idx = (idx + span) & mask;
                        break;
                    }
                    slot = -1;
                }
                // slot is -1 when the probe hit an empty byte without a match.
                if (slot >= 0) {
                    beingRemoved = true;
                }
                if (beingRemoved) {
                    removeAt(slot);
                }
                return beingRemoved;
            }
        }
    }

    /**
     * Only rewrites the control byte; the int stays in slots and is overwritten when the slot is
     * reused.
     */
    public void removeAt(int index) {
        // The caller must pass a full slot, or size drifts.
        size -= 1;
        long[] groups = this.groups;
        int mask = this.mask;
        int word = index >> 3;
        int bits = (index & 7) << 3;
        // Mark the slot as deleted, in the group and in its cloned copy
        groups[((index - 7) & mask) + (mask & 7) >> 3] = groups[word] = (groups[word] & ~(255L << bits)) | 254L << bits;
    }

    /**
     * Rebuilds the control words and the slot array for the requested count but keeps size, so
     * callers must reinsert every member.
     */
    public void initialize(int minSlots) {
        int newMask;
        // Zero or negative requests leave a table with no slots and the shared empty groups array.
        if (minSlots > 0) {
            newMask = SwissTableSizes.slotCountFor(minSlots);
            // At least seven slots, so every table holds one full eight-byte window.
            if (newMask < 7) {
                newMask = 7;
            }
        } else {
            newMask = 0;
        }
        mask = newMask;
        long[] newGroups;
        if (newMask == 0) {
            newGroups = SwissTableSizes.EMPTY_GROUPS;
        } else {
            // Rounds up to whole words with one word to spare for the mirror: mask 7 gives 2
            // words, mask 15 gives 3.
            newGroups = new long[((newMask + 15) & ~7) >> 3];
            ArraySupport.fillEmpty(newGroups);
        }
        this.groups = newGroups;
        // Sentinel byte right after the last slot
        int sentinelWord = newMask >> 3;
        // Marks index mask with 255, which stops a window that runs past the last slot from being
        // read as empty or matching a tag.
        long sentinel = 255L << ((newMask & 7) << 3);
        newGroups[sentinelWord] = newGroups[sentinelWord] & ~sentinel | sentinel;
        // The budget counts the current members, so after a grow only the reinserted values may
        // follow it.
        growthLeft = SwissTableSizes.growthLimit(mask) - size;
        // The new slot array is zero-filled; the control bytes alone decide which entries are
        // members.
        slots = new int[newMask];
    }
}
