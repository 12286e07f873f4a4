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
    /** The header's own top padding, taken on the first pass so the inset is not added twice. */
    public int basePaddingTop = -1;

    public HomeCallbacks(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (basePaddingTop < 0) basePaddingTop = view.getPaddingTop();
        view.setPadding(view.getPaddingLeft(), basePaddingTop + insets.impl.getInsets(129).top,
                view.getPaddingRight(), view.getPaddingBottom());
        return insets;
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
