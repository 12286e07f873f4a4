// Stand-in for firebase components Qualified: the interface a component provides, by class.
package unnamed;

public class Key {
    public final Class<?> type;

    protected Key(Class<?> type) {
        this.type = type;
    }

    public static Key of(Class<?> type) {
        return new Key(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
