package unnamed;

// Stand-in for appcompat's MenuItemImpl: one item of a MenuBuilder.
public final class MenuItemData {
}
