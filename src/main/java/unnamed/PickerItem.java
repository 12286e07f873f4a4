package unnamed;

/**
 * One choice of a searchable picker: the backend id and the shown name.
 */
public final class PickerItem {
    public final String id;
    public final String label;

    public PickerItem(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
