// Stand-in for material Chip: a checkable pill-shaped label built on the platform CheckBox (no
// check box drawn; the pill fills when checked). A ChipGroup parent keeps single selection.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import unnamed.ChipBackgroundDrawable;

public class Chip extends CheckBox {
    // The material chip drawable; this stand-in draws its pill with a GradientDrawable instead, so
    // it stays null.
    public ChipBackgroundDrawable chipDrawable;

    ChipGroup group;
    private final GradientDrawable pill = new GradientDrawable();

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setPadding(Math.round(12 * density), Math.round(6 * density), Math.round(12 * density), Math.round(6 * density));
        pill.setCornerRadius(16 * density);
        pill.setStroke(Math.round(density), Color.rgb(0x0B, 0x7A, 0x42));
        setBackground(pill);
        updatePill();
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (pill != null) updatePill();
        if (changed && group != null) group.onChipChecked(this, checked);
    }

    // A group that requires a selection keeps its only checked chip checked.
    @Override
    public void toggle() {
        if (isChecked() && group != null && group.selectionRequired) return;
        super.toggle();
    }

    private void updatePill() {
        pill.setColor(isChecked() ? Color.rgb(0x0B, 0x7A, 0x42) : Color.TRANSPARENT);
        setTextColor(isChecked() ? Color.WHITE : Color.rgb(0x0B, 0x7A, 0x42));
    }
}
