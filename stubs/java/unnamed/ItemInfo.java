package unnamed;

// Stand-in for RecyclerView.ItemAnimator.ItemHolderInfo: a row's bounds before or after a layout.
public class ItemInfo {
}
