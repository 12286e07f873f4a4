package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.customer.basmalah.EditProfileActivity;
import com.customer.basmalah.ForgotPinActivity;
import com.customer.basmalah.LoginActivity;
import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.RewardActivity;

/**
 * Text changes: 0 the edit-profile form, 2 the forgot-PIN phone, 3 the login phone, 4 the news
 * search (runs 450 ms after typing stops), 5 the picker filter, 6 a questionnaire field.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextWatcherAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                EditProfileActivity a = (EditProfileActivity) target;
                a.fullNameLayout.setError(null);
                a.nikLayout.setError(null);
                a.phoneLayout.setError(null);
                String name = EditProfileActivity.getTrimmedText(a.fullNameInput);
                if (!name.isEmpty()) a.previewName.setText(name);
                a.previewPhone.setText(CacheUtils.formatPhone(EditProfileActivity.getTrimmedText(a.phoneInput)));
                a.updateAvatarInitials(name, true);
                a.updateSaveButton();
                return;
            }
            case 2: {
                ForgotPinActivity a = (ForgotPinActivity) target;
                a.phoneLayout.setError(null);
                a.updateSubmitState();
                return;
            }
            case 3: {
                LoginActivity a = (LoginActivity) target;
                a.phoneLayout.setError(null);
                a.updateNextButton();
                return;
            }
            case 4: {
                NewsActivity a = (NewsActivity) target;
                String query = s.toString().trim();
                a.searchClearView.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                if (query.equals(a.searchQuery)) return;
                a.searchQuery = query;
                a.handler.removeCallbacks(a.delayedTask);
                a.handler.postDelayed(a.delayedTask, 450L);
                return;
            }
            case 5:
                ((SearchablePickerDialog) target).applyFilter();
                return;
            default: {
                RewardActivity a = (RewardActivity) target;
                a.showError("");
                a.updateFieldEnablement();
                a.updateFieldCount();
                a.setBusy(a.busy);
            }
        }
    }
}
