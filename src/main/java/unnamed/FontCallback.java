/*
 * Reacts to asynchronous font loading for one of two targets chosen by type: type 0 is a Chip, and
 * any other type is a TextDrawableState.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends MapCameraUtils {
    public final int type;
    public final Object target;

    public FontCallback(int id, Object obj) {
        this.type = id;
        this.target = obj;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean z) {
        switch (type) {
            case 0: {
                Chip chip = (Chip) target;
                ChipBackgroundDrawable chipDrawable = chip.chipDrawable;
                // The text is set again, from the drawable when it draws text and otherwise from
                // the chip itself. Together with requestLayout and invalidate, this makes the chip
                // remeasure and redraw with the new typeface.
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            }
            default:
                // A true flag leaves the state untouched; only a false flag marks the width as
                // dirty.
                if (z) {
                    return;
                }
                ((TextDrawableState) target).textWidthDirty = true;
                // When the delegate yields null, only the dirty flag is set.
                ChipBackgroundDrawable drawable = ((TextDrawableState) target).delegate.get();
                if (drawable != null) {
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public void onFailed(int id) {
        switch (type) {
            case 0:
                break;
            default:
                ((TextDrawableState) target).textWidthDirty = true;
                ChipBackgroundDrawable drawable = ((TextDrawableState) target).delegate.get();
                if (drawable != null) {
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    private final void notifyChanged(int id) {
    }
}
