// Stand-in for firebase components OptionalProvider: a provider set once (UNSET until then) and
// the completer waiting for it.
package unnamed;

public final class ProviderHolder {
    public static final Object UNSET = new Object();

    public Object completer;
    public volatile Object provider = UNSET;
}
