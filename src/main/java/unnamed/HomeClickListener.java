package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.customer.basmalah.CalendarPromoActivity;
import com.customer.basmalah.FeatureActivity;
import com.customer.basmalah.MainActivity;
import com.customer.basmalah.MapActivity;

/**
 * Home clicks by kind: 0 point history, 1 notifications, 2 help, 3 promo calendar, 4 store map,
 * 5 and 10 prayer times, 6 sign-in choice (guest), 8 news, 9 zakat.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.isAdded()) return;
        switch (kind) {
            case 0:
                ((MainActivity) fragment.requireContext()).highlightPointsTab();
                return;
            case 1:
                fragment.openSection("notification");
                return;
            case 2:
                showHelp();
                return;
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), CalendarPromoActivity.class));
                return;
            case 4:
                fragment.startActivity(new Intent(fragment.requireContext(), MapActivity.class));
                return;
            case 6:
                // The button waits until the dialog is up (TaskRunnable 12 makes it clickable again).
                if (fragment.authButton != null) fragment.authButton.setClickable(false);
                fragment.autoScrollHandler.removeCallbacks(fragment.pageSyncTask);
                fragment.autoScrollHandler.post(fragment.pageSyncTask);
                return;
            case 8:
                fragment.openSection("blog");
                return;
            case 9:
                fragment.startActivity(new Intent(fragment.requireContext(), FeatureActivity.class).putExtra("mode", "zakat"));
                return;
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), FeatureActivity.class).putExtra("mode", "prayer"));
        }
    }

    /** Help topics; the chosen one starts a WhatsApp message naming it. */
    public final void showHelp() {
        String[][] topics = HomeFragment.helpTopics;
        CharSequence[] items = new CharSequence[topics.length];
        for (int i = 0; i < topics.length; i++) items[i] = topics[i][0] + "\n" + topics[i][1];
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle("Butuh bantuan?")
                .setItems(items, (dialog, which) -> {
                    String text = "Halo Bpoin, saya butuh bantuan tentang " + topics[which][0] + ".";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=" + Uri.encode(text)));
                    try {
                        fragment.startActivity(intent);
                    } catch (RuntimeException e) {
                        ToastUtils.showToast(fragment.requireContext(), "WhatsApp tidak tersedia");
                    }
                })
                .setNegativeButton("Tutup", null)
                .show();
    }
}
