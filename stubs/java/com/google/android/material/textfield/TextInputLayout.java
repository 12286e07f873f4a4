// Stand-in for material TextInputLayout: a vertical LinearLayout holding an input frame (start
// icon, the edit text, end icon with id text_input_end_icon) and an error text below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.basmalah.R;

/**
 * A plain LinearLayout with an icon frame and an error line; unlike the material layout, it has no
 * floating label, the hint stays on the edit text, and the error color is fixed instead of coming
 * from the theme.
 */
public class TextInputLayout extends LinearLayout {
    public static final int END_ICON_CUSTOM = -1;
    public static final int END_ICON_NONE = 0;
    public static final int END_ICON_CLEAR_TEXT = 2;

    // The end-icon part; endLayout.isEndIconVisible() tells whether the end icon shows.
    public final EndLayout endLayout = new EndLayout();

    private final FrameLayout inputFrame;
    private final ImageView startIcon;
    private final ImageView endIcon;
    private final TextView errorView;
    private final int iconSize;
    private EditText editText;
    private CharSequence hint;
    private int endIconMode = END_ICON_NONE;
    private int basePaddingStart;
    private int basePaddingEnd;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        iconSize = Math.round(24 * density);
        int margin = Math.round(12 * density);

        inputFrame = new FrameLayout(context);
        super.addView(inputFrame, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        startIcon = new ImageView(context);
        startIcon.setVisibility(GONE);
        FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.START | Gravity.CENTER_VERTICAL);
        startParams.setMarginStart(margin);
        inputFrame.addView(startIcon, startParams);
        endIcon = new ImageView(context);
        endIcon.setId(R.id.text_input_end_icon);
        endIcon.setVisibility(GONE);
        FrameLayout.LayoutParams endParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.END | Gravity.CENTER_VERTICAL);
        endParams.setMarginEnd(margin);
        inputFrame.addView(endIcon, endParams);

        errorView = new TextView(context);
        errorView.setTextColor(Color.rgb(0xB3, 0x26, 0x1E));
        errorView.setTextSize(12);
        errorView.setVisibility(GONE);
        LayoutParams errorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorParams.setMarginStart(margin);
        super.addView(errorView, -1, errorParams);

        // Only the hint and startIconDrawable are read from XML, while the material layout also
        // reads attributes such as endIconMode and errorEnabled.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
        if (attrs != null) {
            int start = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "startIconDrawable", 0);
            if (start != 0) setStartIconDrawable(start);
        }
    }

    // An edit text, as inflated from a layout, goes into the input frame between the icons.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            basePaddingStart = editText.getPaddingStart();
            basePaddingEnd = editText.getPaddingEnd();
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            inputFrame.addView(child, 0, frameParams);
            // Material moves the edit text's hint into the layout's own label, but here the
            // layout's hint is copied onto the edit text, and only when the edit text has none.
            if (hint != null && editText.getHint() == null) editText.setHint(hint);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (endIconMode == END_ICON_CLEAR_TEXT) setEndIconVisible(s.length() > 0);
                }
            });
            updatePadding();
            return;
        }
        super.addView(child, index, params);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) editText.setHint(hint);
    }

    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }

    public void setStartIconDrawable(int resId) {
        startIcon.setImageResource(resId);
        startIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
        updatePadding();
    }

    /** -1 custom, 0 none, 2 clear text (shown while there is text; a tap clears it). */
    public void setEndIconMode(int mode) {
        endIconMode = mode;
        endIcon.setOnClickListener(null);
        if (mode == END_ICON_NONE) {
            endIcon.setImageDrawable(null);
            setEndIconVisible(false);
        } else if (mode == END_ICON_CLEAR_TEXT) {
            endIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            endIcon.setOnClickListener(v -> {
                if (editText != null) editText.setText("");
            });
            setEndIconVisible(editText != null && editText.length() > 0);
        } else {
            setEndIconVisible(true);
        }
    }

    public void setEndIconDrawable(int resId) {
        endIcon.setImageResource(resId);
    }

    public void setEndIconVisible(boolean visible) {
        endIcon.setVisibility(visible ? VISIBLE : GONE);
        updatePadding();
    }

    public void setEndIconOnClickListener(View.OnClickListener listener) {
        endIcon.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) editText.setEnabled(enabled);
        startIcon.setEnabled(enabled);
        endIcon.setEnabled(enabled);
    }

    // Keeps the text clear of the icons.
    private void updatePadding() {
        if (editText == null) return;
        int gap = iconSize + Math.round(20 * getResources().getDisplayMetrics().density);
        int start = startIcon.getVisibility() == VISIBLE ? gap : basePaddingStart;
        int end = endIcon.getVisibility() == VISIBLE ? gap : basePaddingEnd;
        editText.setPaddingRelative(start, editText.getPaddingTop(), end, editText.getPaddingBottom());
    }

    /** The end-icon part of the layout. */
    public final class EndLayout {
        /** Whether the end icon is showing. */
        public boolean isEndIconVisible() {
            return endIcon.getVisibility() == VISIBLE;
        }
    }
}
