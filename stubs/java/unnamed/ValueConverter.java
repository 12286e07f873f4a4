// Stand-in for retrofit Converter as ResultCallback implements it (the Optional converter):
// turns one value into another.
package unnamed;

public interface ValueConverter {
    Object findOptional(Object value);
}
