// Stand-in for androidx ContentInfoCompat.Builder.
package unnamed;

public abstract class ContentInfoBuilder {
    public abstract Object build();
}
