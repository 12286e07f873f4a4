package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.customer.basmalah.R;

/**
 * Home hooks: the header's status-bar inset, and the place name found for the last location
 * (shown in the header badge and kept in "bpoin_location").
 */
public final class HomeCallbacks implements WindowInsetsListener, ValueCallback {
    public final HomeFragment fragment;
    /** The header's padding: its own top plus the status-bar inset. */
    public final InsetsCallback header = new InsetsCallback(6, null);

    public HomeCallbacks(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return header.onApplyWindowInsets(view, insets);
    }

    @Override
    public final void onValue(Object name) {
        if (!(name instanceof String) || ((String) name).trim().isEmpty()) return;
        Context context = fragment.getContext();
        if (context == null) return;
        context.getApplicationContext().getSharedPreferences("bpoin_location", Context.MODE_PRIVATE)
                .edit().putString("last_location_name", ((String) name).trim()).apply();
        View root = fragment.mView;
        TextView location = root == null ? null : root.findViewById(R.id.txtHomeLocation);
        if (location != null) location.setText(((String) name).trim());
    }
}
