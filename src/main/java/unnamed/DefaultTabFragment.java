package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.customer.basmalah.CalendarPromoActivity;
import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.SimpleListActivity;

/**
 * Event tab: the way into the promo calendar, the running promos and the news and events.
 */
public class DefaultTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View header = view.findViewById(R.id.eventHeader);
        ViewCompatHelper.setOnApplyWindowInsetsListener(header, new HeroInsetsListener(header, header.getPaddingTop(), 3));
        view.findViewById(R.id.btnEventCalendar).setOnClickListener(v -> open(new Intent(requireContext(), CalendarPromoActivity.class)));
        view.findViewById(R.id.btnEventPromo).setOnClickListener(v ->
                open(new Intent(requireContext(), SimpleListActivity.class).putExtra("mode", "promo")));
        view.findViewById(R.id.btnEventNews).setOnClickListener(v ->
                open(new Intent(requireContext(), NewsActivity.class).putExtra("mode", "blog")));
        // The cards rise in one after another.
        float density = getResources().getDisplayMetrics().density;
        ViewGroup cards = view.findViewById(R.id.eventCards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            card.setAlpha(0f);
            card.setTranslationY(24 * density);
            card.animate().alpha(1f).translationY(0f).setStartDelay(120 + i * 80L).setDuration(420).start();
        }
    }

    public final void open(Intent intent) {
        if (!isAdded()) return;
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
