package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders picker items by label as Indonesian readers expect (case and accents ignored).
 */
public final class ItemComparator implements Comparator<PickerItem> {
    private final Collator collator = Collator.getInstance(new Locale("id", "ID"));

    public ItemComparator(int kind) {
        // PRIMARY strength makes "a", "A" and "á" compare equal, so such labels keep their input
        // order under a stable sort.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(PickerItem a, PickerItem b) {
        return collator.compare(a.label, b.label);
    }
}
