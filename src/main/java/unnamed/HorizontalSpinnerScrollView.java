/*
 * Abstract horizontal scroll view that also receives adapter item-selection callbacks; subclasses
 * supply the listener methods.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class HorizontalSpinnerScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {

    protected HorizontalSpinnerScrollView() {
        super(null);
    }
}
