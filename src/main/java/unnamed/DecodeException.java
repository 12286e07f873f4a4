/*
 * Checked exception with three constructors: empty, message only, and message plus cause.
 */
package unnamed;

public final class DecodeException
extends Exception {

     public DecodeException() {
    }

     public DecodeException(final String s) {
        super(s);
    }

     public DecodeException(final String s,
		     final Throwable t) {
        super(s, t);
    }
}
