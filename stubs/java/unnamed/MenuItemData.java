// Stand-in for appcompat's MenuItemImpl: one item of a MenuBuilder.
package unnamed;

public final class MenuItemData {
}
