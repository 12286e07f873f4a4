// Stand-in for RecyclerView.ItemAnimator.ItemHolderInfo: a row's bounds before or after a layout.
package unnamed;

public class ItemInfo {
}
