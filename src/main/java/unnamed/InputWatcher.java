/*
 * Watches one registration field's text. After each edit, it removes the error on that field's
 * layout and asks the activity to recount its progress; the other two watcher hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.customer.basmalah.RegisterActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the field's error on edit and refreshes the registration progress.
 */
public final class InputWatcher implements TextWatcher {
    public final RegisterActivity activity;
    public final TextInputLayout layout;

    public InputWatcher(RegisterActivity activity, TextInputLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        layout.setError(null);
        activity.updateProgress();
    }
}
