/*
 * Comparator with two shared instances. Mode 0 compares in natural order, and any other mode
 * reverses it by swapping the operands. reversed() returns the other shared instance rather than
 * building a new comparator.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares using natural order or its reverse.
 */

public final class NaturalOrdering implements Comparator {

    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);

    public final int mode;

    public NaturalOrdering(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object leftObj, Object rightObj) {
        switch (mode) {
            case 0: {
                Comparable left = (Comparable) leftObj;
                Comparable right = (Comparable) rightObj;
                // getClass() throws NullPointerException for a null operand, and a non-Comparable
                // operand throws ClassCastException at the cast. NATURAL.compare(1, 2) is
                // negative, while REVERSE.compare(1, 2) is positive.
                left.getClass();
                right.getClass();
                return left.compareTo(right);
            }
            default: {
                Comparable left = (Comparable) leftObj;
                Comparable right = (Comparable) rightObj;
                left.getClass();
                right.getClass();
                return right.compareTo(left);
            }
        }
    }

    @Override
    public final Comparator reversed() {
        switch (mode) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }
}
