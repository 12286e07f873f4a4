// Stand-in for the holder recyclerview's ViewInfoStore and prefetch keep per item: the item and
// its adapter position.
package unnamed;

public final class ItemHolder {
    public final Item item;
    public int position;

    public ItemHolder(Item item, int position) {
        this.item = item;
        this.position = position;
    }
}
