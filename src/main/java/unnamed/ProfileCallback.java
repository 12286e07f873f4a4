package unnamed;

import android.view.View;
import android.widget.TextView;

import com.customer.basmalah.R;

/**
 * Profile store listener of the profile tab (kind 2): name, initials, member phone and level
 * follow the reloaded profile.
 */
public final class ProfileCallback implements Runnable {
    public final ProfileFragment fragment;

    public ProfileCallback(int kind, ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        View root = fragment.mView;
        JsonObjectWrapper profile = ActivityUtils.profile;
        if (root == null || profile == null) return;
        String name = HistoryFragment.firstStringValue(profile, "cu_name", "fullname", "nama");
        if (!name.isEmpty()) ProfileFragment.setNameAndAvatar(root, name);
        String phone = HistoryFragment.firstStringValue(profile, "hp", "nohp", "phone");
        if (!phone.isEmpty()) {
            ((TextView) root.findViewById(R.id.txtMemberCode)).setText("Member Bpoin · " + CacheUtils.maskPhone(phone));
        }
        String level = HistoryFragment.firstStringValue(profile, "level", "tier");
        if (!level.isEmpty()) {
            ((TextView) root.findViewById(R.id.levelBadge)).setText(level.toUpperCase(ProfileFragment.idLocale));
        }
    }
}
