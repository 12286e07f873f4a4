// Stand-in for material ChipGroup: a horizontal LinearLayout of Chips with single selection
// (app:singleSelection is taken as always on), app:selectionRequired and app:checkedChip, telling
// its listener the checked chip ids after each change.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps all chips on one row, where the material group flows them onto further rows unless it is
 * set to a single line.
 */
public class ChipGroup extends LinearLayout {
    boolean selectionRequired;
    private int checkedId = View.NO_ID;
    private OnCheckedStateChangeListener listener;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            String app = "http://schemas.android.com/apk/res-auto";
            selectionRequired = attrs.getAttributeBooleanValue(app, "selectionRequired", false);
            // Only a raw app:checkedChip attribute counts here, so a value set through a style or
            // theme is missed, unlike the material group, which reads its styled attributes.
            checkedId = attrs.getAttributeResourceValue(app, "checkedChip", View.NO_ID);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof Chip) {
            Chip chip = (Chip) child;
            if (chip.getId() == View.NO_ID) chip.setId(View.generateViewId());
            if (chip.getId() == checkedId) chip.setChecked(true);
            if (chip.isChecked()) onChipChecked(chip, true);
            chip.group = this;
        }
    }

    void onChipChecked(Chip chip, boolean checked) {
        if (checked) {
            checkedId = chip.getId();
            for (int i = 0; i < getChildCount(); i++) {
                View other = getChildAt(i);
                if (other != chip && other instanceof Chip && ((Chip) other).isChecked()) {
                    ((Chip) other).setChecked(false);
                }
            }
        } else if (checkedId == chip.getId()) {
            checkedId = View.NO_ID;
        } else {
            return;
        }
        if (listener != null) listener.onCheckedChanged(this, getCheckedChipIds());
    }

    public int getCheckedChipId() {
        return checkedId;
    }

    public List<Integer> getCheckedChipIds() {
        return checkedId == View.NO_ID ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(checkedId));
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        this.listener = listener;
    }

    /** ChipGroup.OnCheckedStateChangeListener. */
    public interface OnCheckedStateChangeListener {
        void onCheckedChanged(ChipGroup group, List<Integer> checkedIds);
    }
}
