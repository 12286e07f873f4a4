// Stand-in for firebase components Qualified as the component builder names it.
package unnamed;

public final class InterfaceKey extends Key {
    private InterfaceKey(Class<?> type) {
        super(type);
    }

    public static InterfaceKey of(Class<?> type) {
        return new InterfaceKey(type);
    }
}
