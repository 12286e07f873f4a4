/*
 * Holds a single Class reference in a public final field.
 */
package unnamed;

/**
 * Pemegang referensi Class.
 */
public final class ClassRef {

    public final Class type;

    public ClassRef(Class type) {
        this.type = type;
    }
}
