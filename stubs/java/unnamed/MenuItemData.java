package unnamed;

// Stand-in for appcompat's MenuItemImpl: one item of a MenuBuilder.
public final class MenuItemData {
    public final int id;
    public CharSequence title;

    public MenuItemData(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }
}
