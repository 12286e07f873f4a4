// Stand-in for StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem: a full-span row's position.
package unnamed;

public final class SpanItem {
    public int position;
}
