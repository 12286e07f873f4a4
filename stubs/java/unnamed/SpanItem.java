package unnamed;

// Stand-in for StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem: a full-span row's position.
public final class SpanItem {
    public int position;
}
