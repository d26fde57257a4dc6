package com.welbelio;

public final class l1 extends u3 {
    public l1() {
    }

    // Writes a four-field table and returns its offset.
    public static int a(t3 bitWriter, int issym, byte contourDepth, int clusterId,
            int offset) {
        bitWriter.b(4);
        bitWriter.b(3, offset);
        bitWriter.b(2, clusterId);
        bitWriter.b(0, issym);
        bitWriter.a(1, contourDepth);
        return bitWriter.b();
    }

    // Writes the values as a vector, last element first, and returns its offset.
    public static int a(t3 bitWriter, int[] offset) {
        bitWriter.a(4, offset.length, 4);

        // Iterating from the end means offset[0] is the last value written.
        for(int i = offset.length - 1; i >= 0; --i) {
            bitWriter.a(offset[i]);
        }

        return bitWriter.a();
    }

    // Writes the values as a vector, last element first, and returns its offset.
    public static int b(t3 bitWriter, int[] offset) {
        // Same layout as the other overload, so either produces an identical vector for the same
        // input.
        bitWriter.a(4, offset.length, 4);

        for(int i = offset.length - 1; i >= 0; --i) {
            bitWriter.a(offset[i]);
        }

        return bitWriter.a();
    }
}
