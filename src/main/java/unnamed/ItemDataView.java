package unnamed;

/**
 * Holds a {@code MenuItemData}.
 */
public interface ItemDataView {
    MenuItemData getItemData();

    void setItemData(MenuItemData itemData);
}
