/*
 * Growable array of slots backed by an AtomicReferenceArray. Reads past the end return null, and
 * writes past the end grow the array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ReferenceArray {
    private volatile AtomicReferenceArray array;


    public ReferenceArray(int number) {
        this.array = new AtomicReferenceArray(number);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, SlotValue value) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, value);
            return;
        }
        // Grows to the larger of i + 1 and double the current length. With length 4, setting index
        // 9 gives length 10, and setting index 5 gives length 8.
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(Math.max(i + 1, length * 2));
        for (int i2 = 0; i2 < length; i2++) {
            atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
        }
        atomicReferenceArray2.set(i, value);
        // The volatile field is replaced only after the copy and the new value are in place, so
        // readers see either the old array or the complete new one.
        this.array = atomicReferenceArray2;
    }
}
