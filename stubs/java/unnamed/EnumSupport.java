// Stand-in for the kotlin enum and string helpers the installations code uses: the status values
// are the ints 1..n, kept by their ordinal.
package unnamed;

public final class EnumSupport {
    /** The n values, 1 to n, in ordinal order. */
    public static int[] valuesOf(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) values[i] = i + 1;
        return values;
    }

    /** The ordinal of a value from valuesOf. */
    public static int toOrdinal(Object value) {
        return ((Integer) value) - 1;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
