/*
 * Builds the member home screen: a promo banner carousel, a map preview, a header showing location
 * and a countdown to the next prayer, and a menu whose buttons are wired only when the session has
 * a token. Banners are drawn first from the cached response, and later calls to showBanners
 * rebuild the adapter, the dot indicators and a delayed auto-scroll. lastBannersState, bannerCount
 * and currentIndicator carry state between those calls. The lifecycle methods forward events to
 * the MapView and post or cancel the handler tasks, so onDestroyView has to undo what
 * onViewCreated and showBanners registered. Static helpers take the fragment as an argument, and
 * pure helpers pull banner lists and unread counts out of loosely shaped JSON.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.NotificationActivity;
import com.customer.basmalah.RewardActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.SimpleListActivity;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment {

    // Handler untuk auto-scroll promo banner
    public final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs timeTicker on the main thread. It is posted fresh in onResume and cleared in onPause
     * and onDestroyView.
     */
    public final Handler timeHandler = new Handler(Looper.getMainLooper());

    public TextView pointView;
    public TextView spendView;
    public TextView levelView;
    public ViewPager2 promoPager;
    public LinearLayout indicatorLayout;
    /**
     * Cancelled on pause, on destroy and before banners are rebuilt, whenever it is non-null.
     */
    public ValueAnimator indicatorAnimator;
    public MapView mapView;
    /**
     * Must be non-null before updateUserLocation runs. onDestroyView clears it together with the
     * map view.
     */
    public MapCallbackHolder googleMap;
    /**
     * Maps each prayer name to a "H:M" time string. It is recomputed only when lastPrayerKey
     * changes.
     */
    public LinkedHashMap prayerTimes;
    /**
     * Limits location-name lookups to one per view. onDestroyView resets it, so a recreated view
     * asks again.
     */
    public boolean geocodeRequested = false;
    public String lastPrayerKey = null;
    /**
     * JSON text of the banner list last drawn from cache. It lets an identical cache skip
     * rebuilding the pager.
     */
    public String lastBannersState = null;
    public ExtendedFloatingActionButton authButton;

    /**
     * Number of banners in the current adapter. Auto-scroll and the dot indicator are used only
     * when it is above 1.
     */
    public int bannerCount = 0;
    /**
     * Index of the highlighted dot, or -1 when none is highlighted. The -1 value forces the next
     * selectIndicator call to redraw.
     */
    public int currentIndicator = -1;

    public final HomeRunnable timeTicker = new HomeRunnable(this, 0);

    public final TaskRunnable pageSyncTask = new TaskRunnable(12, this);

    public final HomeRunnable autoScrollTask = new HomeRunnable(this, 1);

    public final PromoPageCallback pageChangeCallback = new PromoPageCallback(this);

    public TaskDispatcher session;

    public TextView nameView;

    public final HomeUpdateListener loyaltyListener = new HomeUpdateListener(1, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        session = new TaskDispatcher(requireContext(), 11);
        nameView = view.findViewById(R.id.txtName);
        pointView = view.findViewById(R.id.txtPoint);
        spendView = view.findViewById(R.id.txtSpend);
        levelView = view.findViewById(R.id.txtLevel);
        promoPager = view.findViewById(R.id.promoViewPager);
        if (promoPager != null) {
            // Tampilkan cache banner terakhir langsung sambil menunggu respons API terbaru.
            JsonElement bannerCache = ResponseCache.read(requireContext(), "banners");
            // The instanceof check already rejects null. An empty cached array is ignored, so the
            // pager stays empty until the API answers.
            if (bannerCache != null && bannerCache instanceof JsonArray && bannerCache.getAsJsonArray().elements.size() > 0) {
                String snapshot = bannerCache.getAsJsonArray().toString();
                // Drawing the banners only when the snapshot differs keeps a view that already
                // shows these banners from losing its page and restarting auto-scroll.
                if (!snapshot.equals(lastBannersState)) {
                    lastBannersState = snapshot;
                    showBanners(extractBannerItems(bannerCache.getAsJsonArray()));
                }
            }
            HashMap<String, Object> params = new HashMap<>();
            Context context = requireContext().getApplicationContext();
            // The request goes out even after the cache has been drawn, so fresh data can replace
            // the cached banners.
            ApiClient.get(requireContext()).fetchBanners(params)
                    .enqueue(new MapCallbackHolder(this, context, 26));
        }
        mapView = view.findViewById(R.id.homeMapView);
        if (mapView != null) {
            // Passing null gives the map no saved state to restore, so each new view starts it
            // fresh.
            mapView.onCreate(null);
            mapView.getMapAsync(new MapReadyHandler(0, this));
            // One listener instance serves both the header button and the map overlay, so both
            // open the same screen.
            HomeClickListener openMapFullscreen = new HomeClickListener(this, 4);
            View btnNearby = view.findViewById(R.id.btnNearbyHeader);
            if (btnNearby != null) btnNearby.setOnClickListener(openMapFullscreen);
            View mapClickArea = view.findViewById(R.id.homeMapClickArea);
            if (mapClickArea != null) mapClickArea.setOnClickListener(openMapFullscreen);
        }

        // Pasang listener window insets pada header
        View headerContainer = view.findViewById(R.id.headerContainer);
        if (headerContainer != null) {
            HomeCallbacks headerInsets = new HomeCallbacks(this);
            ViewCompatHelper.setOnApplyWindowInsetsListener(headerContainer, headerInsets);
        }

        // Tombol badge lokasi & waktu sholat di header
        View badgeLocationPrayer = view.findViewById(R.id.badgeLocationPrayer);
        if (badgeLocationPrayer != null) {
            badgeLocationPrayer.setOnClickListener(new HomeClickListener(this, 5));
        }
        // Fills the location and prayer texts right away. onResume refreshes them again.
        updateLocationViews(view);

        authButton = view.findViewById(R.id.btnAuth);
        // Branches on whether the session holds a token. Without one, the menu is made inert and
        // only the sign-in button works.
        if (!session.hasToken()) {
            // Kondisi belum login: tampilkan placeholder
            if (nameView != null) nameView.setText("Pengguna");
            if (pointView != null) pointView.setText("—");
            if (spendView != null) spendView.setText("—");
            if (levelView != null) levelView.setText("BRONZE");

            // Nonaktifkan semua tombol menu agar tidak bisa diklik
            int[] disabledBtns = {
                    R.id.btnNews, R.id.btnZakat, R.id.btnPrayer,
                    R.id.btnPointMutation, R.id.btnNotif,
                    R.id.btnCalendarPromo, R.id.btnHelp
            };
            // Removing the listener alone would still leave a ripple and focus. Clearing clickable
            // and focusable as well stops any interaction, and the 0.85 alpha marks the button as
            // inactive.
            for (int id : disabledBtns) {
                View btn = view.findViewById(id);
                if (btn != null) {
                    btn.setOnClickListener(null);
                    btn.setClickable(false);
                    btn.setFocusable(false);
                    btn.setAlpha(0.85f);
                }
            }

            // Tampilkan tombol autentikasi
            if (authButton != null) {
                authButton.setVisibility(View.VISIBLE);
                authButton.updateState(2, null);
                authButton.setOnClickListener(new HomeClickListener(this, 6));
            }
        } else {
            // Kondisi sudah login: normal
            if (authButton != null) authButton.setVisibility(View.GONE);
            // Each button gets its own HomeClickListener with a distinct index that selects the
            // action.
            View btnPromo = view.findViewById(R.id.btnCalendarPromo);
            if (btnPromo != null) btnPromo.setOnClickListener(new HomeClickListener(this, 3));
            View btnNews = view.findViewById(R.id.btnNews);
            if (btnNews != null) btnNews.setOnClickListener(new HomeClickListener(this, 8));
            View btnZakat = view.findViewById(R.id.btnZakat);
            if (btnZakat != null) btnZakat.setOnClickListener(new HomeClickListener(this, 9));
            View btnPrayer = view.findViewById(R.id.btnPrayer);
            if (btnPrayer != null) btnPrayer.setOnClickListener(new HomeClickListener(this, 10));
            View btnMutation = view.findViewById(R.id.btnPointMutation);
            if (btnMutation != null) btnMutation.setOnClickListener(new HomeClickListener(this, 0));
            View btnNotif = view.findViewById(R.id.btnNotif);
            if (btnNotif != null) btnNotif.setOnClickListener(new HomeClickListener(this, 1));
            View btnHelp = view.findViewById(R.id.btnHelp);
            if (btnHelp != null) btnHelp.setOnClickListener(new HomeClickListener(this, 2));
            // Reads the saved full name from the preferences the session holds. A blank or missing
            // name leaves the layout's default text in place.
            SharedPreferences authPrefs = (SharedPreferences) session.first;
            String savedName = authPrefs.getString("fullname", "");
            if (savedName != null && !savedName.trim().isEmpty() && nameView != null) {
                nameView.setText(savedName);
            }
            // Registers before requesting a refresh so the listener is already in place for the
            // refreshed loyalty data. onDestroyView removes it from ActivityUtils.listeners again.
            ActivityUtils.register(requireContext(), loyaltyListener);
            ActivityUtils.refresh(requireContext());
        }
    }

    @Override
    public final void onLowMemory() {
        // Sets mCalled directly so the fragment manager's check that the lifecycle callback
        // completed still passes.
        mCalled = true;
        MapView mv = mapView;
        // MapView requires its host to forward low-memory events.
        if (mv != null) mv.onLowMemory();
    }

    @Override
    public final void onDestroyView() {
        // Teardown mirrors onViewCreated and showBanners. The map, its listener, the handler
        // tasks, the animator and the pager callback are all released so none of them outlives the
        // view.
        MapView mv = mapView;
        if (mv != null) {
            mv.onDestroy();
            mapView = null;
        }
        googleMap = null;
        HomeUpdateListener listener = loyaltyListener;
        ActivityUtils.listeners.remove(listener);
        timeHandler.removeCallbacks(timeTicker);
        HomeRunnable autoScroll = autoScrollTask;
        Handler ah = autoScrollHandler;
        ah.removeCallbacks(autoScroll);
        TaskRunnable pageSync = pageSyncTask;
        // pageSyncTask is removed only here, not in onPause.
        ah.removeCallbacks(pageSync);
        ValueAnimator indicatorAnim = indicatorAnimator;
        if (indicatorAnim != null) {
            indicatorAnim.cancel();
        }
        authButton = null;
        ViewPager2 pager = promoPager;
        if (pager != null) {
            PromoPageCallback callback = pageChangeCallback;
            ((ArrayList) pager.externalPageChangeCallbacks.callbacks).remove(callback);
            promoPager.setAdapter(null);
        }
        promoPager = null;
        indicatorLayout = null;
        // Cleared so that a recreated view redraws the cached banners instead of matching the old
        // snapshot and skipping them.
        lastBannersState = null;
        geocodeRequested = false;
        mCalled = true;
    }

    @Override
    public final void onPause() {
        MapView mv = mapView;
        if (mv != null) mv.onPause();
        // Stops the countdown and auto-scroll while the screen is hidden. onResume posts them
        // again.
        timeHandler.removeCallbacks(timeTicker);
        HomeRunnable autoScroll = autoScrollTask;
        autoScrollHandler.removeCallbacks(autoScroll);
        ValueAnimator indicatorAnim = indicatorAnimator;
        if (indicatorAnim != null) {
            indicatorAnim.cancel();
        }
        mCalled = true;
    }

    @Override
    public final void onResume() {
        mCalled = true;
        MapView mv = mapView;
        if (mv != null) {
            MapLifecycleHelper delegate = mv.lifecycleHelper;
            // Forwards lifecycle step 1 to the map view's lifecycle helper. onStart sends step 0
            // the same way.
            delegate.dispatch(null, new LifecycleStep(delegate, 1));
        }
        // Reloads points on every resume. The call does nothing for guests or when the fragment is
        // detached.
        refreshPoints();
        // A member who has not answered the questionnaire is offered its reward once per run.
        if (ActivityUtils.profile != null
                && "0".equals(CacheUtils.getString(ActivityUtils.profile, "cpl_quesioner"))
                && RewardActivity.offered++ == 0) {
            // Reached only when the profile flag is "0" and the shared counter was still 0.
            // Because && short-circuits, the counter advances only for members who qualify.
            startActivity(new Intent(requireContext(), RewardActivity.class));
        }
        View v = mView;
        if (v != null) updateLocationViews(v);
        // Removing the ticker before posting it keeps two copies from running when onResume
        // happens twice without a pause in between.
        timeHandler.removeCallbacks(timeTicker);
        timeHandler.post(timeTicker);
        // A single banner has nowhere to scroll, so auto-scroll restarts only with two or more
        // banners.
        if (bannerCount > 1) {
            HomeRunnable autoScroll = autoScrollTask;
            Handler ah = autoScrollHandler;
            ah.removeCallbacks(autoScroll);
            ah.postDelayed(autoScroll, 4500);
        }
    }

    @Override
    public final void onStart() {
        mCalled = true;
        MapView mv = mapView;
        if (mv != null) {
            MapLifecycleHelper delegate = mv.lifecycleHelper;
            delegate.dispatch(null, new LifecycleStep(delegate, 0));
        }
    }

    @Override
    public final void onStop() {
        MapView mv = mapView;
        if (mv != null) mv.onStop();
        mCalled = true;
    }

    /**
     * Requests the first page of up to 20 active entries. BannerListCallback receives the result.
     */
    public static void loadBanners(HomeFragment fragment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("start", 0);
        params.put("length", 20);
        params.put("status", "active");
        ApiClient.get(fragment.requireContext()).fetchPagedList(params)
                .enqueue(new BannerListCallback(fragment));
    }

    /**
     * Shows two fixed placeholder banners. It does nothing when the view has no pager.
     */
    public static void showDefaultBanners(HomeFragment fragment) {
        if (fragment.promoPager == null) return;
        List<JsonObjectWrapper> defaultList = new ArrayList<>();
        JsonObjectWrapper b1 = new JsonObjectWrapper();
        b1.addProperty("title", "Promo Poinku");
        b1.addProperty("description", "Setiap belanja jadi lebih bermakna.");
        defaultList.add(b1);
        JsonObjectWrapper b2 = new JsonObjectWrapper();
        b2.addProperty("title", "Keuntungan Member");
        b2.addProperty("description", "Tunjukkan QR Member saat bertransaksi di Toko Cahaya.");
        defaultList.add(b2);
        fragment.showBanners(defaultList);
    }

    /**
     * Replaces all banner state in one pass. Pending auto-scroll and indicator animations are
     * stopped first so they cannot act on the old adapter.
     */
    public final void showBanners(List<JsonObjectWrapper> banners) {
        if (promoPager == null) return;
        Handler ah = autoScrollHandler;
        HomeRunnable autoScroll = autoScrollTask;
        ah.removeCallbacks(autoScroll);
        ValueAnimator indicatorAnim = indicatorAnimator;
        if (indicatorAnim != null) indicatorAnim.cancel();
        bannerCount = banners.size();
        HostListAdapter bannerAdapter = new HostListAdapter(this, banners);
        // Keeps one page on each side laid out so swiping shows neighbours without delay.
        promoPager.setOffscreenPageLimit(1);
        promoPager.setAdapter(bannerAdapter);

        // Buat indikator
        View v = mView;
        if (v != null) {
            // Dots are rebuilt from scratch, one per banner. Resetting currentIndicator to -1
            // makes the selectIndicator(0) call below always apply.
            indicatorLayout = v.findViewById(R.id.promoIndicator);
            LinearLayout indicator = indicatorLayout;
            if (indicator != null) {
                indicator.removeAllViews();
                currentIndicator = -1;
                // The dot row is hidden when there is at most one banner.
                indicator.setVisibility(bannerCount > 1 ? View.VISIBLE : View.GONE);
                for (int i = 0; i < bannerCount; i++) {
                    View dot = new View(requireContext());
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
                    params.setMargins(dpToPx(3), 0, dpToPx(3), 0);
                    dot.setLayoutParams(params);
                    dot.setBackgroundResource(R.drawable.bg_promo_dot);
                    dot.setAlpha(0.55f);
                    indicator.addView(dot);
                }
            }
        }

        // Mulai dari tengah agar bisa scroll mundur & maju (infinite feel)
        if (bannerCount > 1) promoPager.setCurrentItem(5000 - (5000 % bannerCount), false);
        // The start position computed above is a multiple of bannerCount, so it is 0 modulo the
        // count, which matches dot 0 selected here. For example, 3 banners give 5000 - 2 = 4998.
        // The selection is not animated because the pager has just been rebuilt.
        selectIndicator(0, false);

        // Listener perubahan halaman pager
        ArrayList<PromoPageCallback> pagerCallbacks = (ArrayList) promoPager.externalPageChangeCallbacks.callbacks;
        PromoPageCallback scrollCallback = pageChangeCallback;
        pagerCallbacks.remove(scrollCallback);
        ((ArrayList) promoPager.externalPageChangeCallbacks.callbacks).add(scrollCallback);

        // Mulai auto-scroll setelah 4,5 detik
        if (bannerCount > 1) {
            // Starts auto-scroll 4500 ms after the banners appear.
            ah.postDelayed(autoScroll, 4500);
        }
    }

    /**
     * Widens the active dot to 20 dp at full opacity and shrinks the others to 6 dp at 0.55 alpha.
     * A repeated position returns early, so steady paging does not restart animations.
     */
    public final void selectIndicator(int position, boolean animate) {
        LinearLayout indicator = indicatorLayout;
        if (indicator == null || position == currentIndicator) return;
        currentIndicator = position;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View dot = indicator.getChildAt(i);
            int targetWidth = dpToPx(i == position ? 20 : 6);
            float alpha = i == position ? 1f : 0.55f;
            // Without animation, the width and alpha are set at once and a layout is requested for
            // the new width.
            if (!animate) {
                dot.getLayoutParams().width = targetWidth;
                dot.setAlpha(alpha);
                dot.requestLayout();
                continue;
            }
            // Animasikan lebar dan alpha indikator.
            int startWidth = dot.getLayoutParams().width;
            // Animates each dot from its current width to the target over 360 ms.
            // AnimatorUpdateHandler applies the values to the dot, and alpha fades in parallel
            // over the same duration.
            ValueAnimator anim = ValueAnimator.ofInt(startWidth, targetWidth);
            anim.setDuration(360);
            anim.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
            anim.addUpdateListener(new AnimatorUpdateHandler(1, dot));
            anim.start();
            dot.animate().alpha(alpha).setDuration(360).start();
        }
    }

    /**
     * Each row holds a topic title followed by a short description.
     */
    public static final String[][] helpTopics = {
            { "Poin & Transaksi", "Poin tidak masuk, salah hitung, riwayat" },
            { "Akun & PIN", "Lupa PIN, ganti nomor, data profil" },
            { "Promo & Hadiah", "Info promo, penukaran hadiah" },
            { "Toko & Pelayanan", "Pengalaman belanja di toko Cahaya" },
            { "Kendala Aplikasi", "Error, aplikasi lambat atau tidak bisa dibuka" },
            { "Lainnya", "Pertanyaan atau saran lain" }
    };

    /**
     * Multiplies by the display density and truncates. For example, 6 dp at density 2.75 gives
     * 16.5, which becomes 16 px. When the fragment is detached it falls back to a density of 2.
     */
    public final int dpToPx(int dp) {
        Context ctx = getContext();
        if (ctx == null) return dp * 2;
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * "blog" and "notification" open their own screens and any other mode opens the generic list.
     * The mode is passed as an extra in every case.
     */
    public final void openSection(String mode) {
        Intent intent;
        if ("blog".equals(mode)) {
            intent = new Intent(requireContext(), NewsActivity.class);
        } else if ("notification".equals(mode)) {
            intent = new Intent(requireContext(), NotificationActivity.class);
        } else {
            intent = new Intent(requireContext(), SimpleListActivity.class);
        }
        startActivity(intent.putExtra("mode", mode));
    }

    public final void refreshPoints() {
        // Returns quietly for guests, and when detached because requireContext would throw there.
        if (session == null || !session.hasToken()) return;
        if (!isAdded()) return;
        ApiClient.get(requireContext()).fetchPoints()
                .enqueue(new IndexedCallback(21, this));
    }

    /**
     * Fills the header location and next-prayer countdown. Without a known location it uses fixed
     * fallback coordinates and altitude 0.
     */
    public final void updateLocationViews(View root) {
        if (root == null) return;
        TextView txtHomeLocation = root.findViewById(R.id.txtHomeLocation);
        TextView txtHomePrayerInfo = root.findViewById(R.id.txtHomePrayerInfo);
        if (txtHomeLocation == null && txtHomePrayerInfo == null) return;

        Context ctx = getContext();
        if (ctx == null) return;
        Location loc = LocationHelper.getLastLocation(ctx);
        double lat = loc != null ? loc.getLatitude() : -7.6453;
        double lng = loc != null ? loc.getLongitude() : 112.9075;
        double alt = loc != null && loc.hasAltitude() ? loc.getAltitude() : 0D;

        // Tampilkan nama lokasi terakhir atau teks bawaan
        if (txtHomeLocation != null) {
            // Shows the last resolved location name stored in preferences, or a fixed text when
            // none has been saved.
            SharedPreferences locPrefs = ctx.getApplicationContext()
                    .getSharedPreferences("bpoin_location", Context.MODE_PRIVATE);
            String lastName = locPrefs.getString("last_location_name", null);
            if (lastName != null) {
                txtHomeLocation.setText(lastName);
            } else {
                txtHomeLocation.setText("9CVR+M5F Kecamatan Mawar");
            }
            // Minta nama lokasi sekali saja per tampilan.
            if (loc != null && !geocodeRequested) {
                // Set before the lookup starts so that later refreshes of this view do not start
                // another request.
                geocodeRequested = true;
                LocationHelper.resolveLocationName(ctx, lat, lng,
                        new HomeCallbacks(this));
            }
        }

        if (txtHomePrayerInfo != null) {
            java.util.Calendar now = java.util.Calendar.getInstance();
            // The key joins the year, the day of the year and the coordinates. Prayer times are
            // therefore recalculated only when the date or the position changes, not on every
            // tick.
            String key = now.get(java.util.Calendar.YEAR) + "-" + now.get(java.util.Calendar.DAY_OF_YEAR)
                    + "@" + lat + "," + lng;
            if (!key.equals(lastPrayerKey)) {
                prayerTimes = CommonUtils.calculatePrayerTimes(now, lat, lng, alt);
                lastPrayerKey = key;
            }
            String[] names = { "Subuh", "Dzuhur", "Ashar", "Maghrib", "Isya" };
            String nextName = "Dzuhur";
            long minDiff = Long.MAX_VALUE;
            // Sets each "H:M" time on today's date and keeps the closest one not yet passed. For
            // example, at 11:50 with Dzuhur at 11:55 and Ashar at 15:10, Dzuhur wins with 5
            // minutes left.
            for (String name : names) {
                String time = (String) prayerTimes.get(name);
                if (time == null) continue;
                String[] hm = time.split(":");
                java.util.Calendar cal = (java.util.Calendar) now.clone();
                cal.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                cal.set(java.util.Calendar.MINUTE, Integer.parseInt(hm[1]));
                cal.set(java.util.Calendar.SECOND, 0);
                long diff = cal.getTimeInMillis() - now.getTimeInMillis();
                if (diff >= 0 && diff < minDiff) {
                    minDiff = diff;
                    nextName = name;
                }
            }
            // After Isya no time today lies ahead, so the countdown targets Subuh on the following
            // day.
            if (minDiff == Long.MAX_VALUE && prayerTimes.get("Subuh") != null) {
                String[] hm = ((String) prayerTimes.get("Subuh")).split(":");
                java.util.Calendar cal = (java.util.Calendar) now.clone();
                cal.add(java.util.Calendar.DATE, 1);
                cal.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                cal.set(java.util.Calendar.MINUTE, Integer.parseInt(hm[1]));
                cal.set(java.util.Calendar.SECOND, 0);
                long diff = cal.getTimeInMillis() - now.getTimeInMillis();
                minDiff = diff;
                nextName = "Subuh";
            }
            // Splits the milliseconds into hours, minutes and seconds. For example, 3,725,000 ms
            // gives 3725 s, which shows as "01:02:05".
            long sec = Math.max(0, minDiff / 1000);
            long hrs = sec / 3600;
            long mins = (sec % 3600) / 60;
            long rem = sec % 60;
            txtHomePrayerInfo.setText(String.format(Locale.US, "Menuju %s %02d:%02d:%02d",
                    nextName, hrs, mins, rem));
        }
    }

    /**
     * Adds the user marker, moves the camera to it, then asks the API for details about the
     * position. googleMap must already be set.
     */
    public final void updateUserLocation(Location loc) {
        LatLng userPos = new LatLng(loc.getLatitude(), loc.getLongitude());
        MapCallbackHolder gm = googleMap;
        MarkerSpec markerOpts = new MarkerSpec();
        markerOpts.position = userPos;
        markerOpts.icon = IconFactory.fromResource(requireContext(), R.drawable.ic_marker_user);
        // The anchor is the horizontal centre and 93% of the icon's height, so that point of the
        // icon sits on the coordinate. zIndex 10 draws the marker above lower-index markers.
        markerOpts.anchorU = 0.5f;
        markerOpts.anchorV = 0.93f;
        markerOpts.zIndex = 10f;
        gm.addMarker(markerOpts);

        MapCallbackHolder gm2 = googleMap;
        CameraUpdateHandle cameraUpdate;
        try {
            RemoteProxy factory = CameraFactoryHolder.delegate;
            CommonUtils.requireNonNull(factory, "CameraUpdateFactory is not initialized");
            // Builds a camera update for the position through the factory's binder with
            // transaction code 8. The reply parcel is recycled after its binder is read.
            Parcel request = factory.obtainData();
            ParcelUtils.writeParcelable(request, userPos);
            Parcel reply = factory.transactAndRead(request, 8);
            cameraUpdate = BinderWrappers.asCameraUpdate(reply.readStrongBinder());
            reply.recycle();
            CommonUtils.checkNotNull(cameraUpdate);
        } catch (RemoteException e) {
            // A failed camera transaction ends the method, so neither the camera move nor the
            // location request happens.
            Completer.handleRemoteException(e);
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteProxy facade = (MapDelegateProxy) gm2.delegate;
            // Sends the camera update to the map delegate as a one-way transaction with code 4,
            // which does not wait for a reply.
            Parcel parcelIn = facade.obtainData();
            ParcelUtils.writeBinder(parcelIn, cameraUpdate);
            facade.transactOneway(parcelIn, 4);
        } catch (RemoteException e) {
            Completer.handleRemoteException(e);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", loc.getLatitude());
        params.put("lng", loc.getLongitude());
        // The result goes to a MapHolder that receives the location and the marker position.
        ApiClient.get(requireContext())
                .fetchLocationInfo(params)
                .enqueue(new MapHolder(this, loc, userPos, 12, false));
    }

    /**
     * Accepts either a bare array or an object that wraps one. Only object elements of an array
     * are kept, and anything else yields an empty list.
     */
    public static List<JsonObjectWrapper> extractBannerItems(JsonElement element) {
        List<JsonObjectWrapper> list = new ArrayList<>();
        if (element == null || element instanceof JsonNull) return list;
        if (element instanceof JsonArray) {
            JsonArray array = element.getAsJsonArray();
            for (Object item : ((ArrayList) array.elements)) {
                if (item != null && item instanceof JsonObjectWrapper) {
                    list.add(((JsonElement) item).getAsJsonObject());
                }
            }
            return list;
        }
        if (element instanceof JsonObjectWrapper) {
            JsonObjectWrapper obj = element.getAsJsonObject();
            String[] possibleListKeys = { "data", "list", "result", "items", "rows" };
            // Keys are tried in order and the first non-empty result wins. For example,
            // {"data":[],"list":[{...}]} skips data and returns the list entries.
            for (String listKey : possibleListKeys) {
                if (obj.members.containsKey(listKey)) {
                    List<JsonObjectWrapper> extracted = extractBannerItems(obj.get(listKey));
                    if (!extracted.isEmpty()) {
                        return extracted;
                    }
                }
            }
            // An object with no usable list key is treated as a single banner.
            list.add(obj);
            return list;
        }
        return list;
    }

    /**
     * Hides the badge for zero or negative counts and caps the text at "99+". The scale-in
     * animation runs only when the badge was hidden before, so a visible badge just changes its
     * text.
     */
    public static void updateNotifBadge(HomeFragment fragment, int count) {
        View view = fragment.mView;
        if (view == null) return;
        TextView badge = view.findViewById(R.id.txtNotifBadge);
        if (badge == null) return;
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        boolean wasVisible = badge.getVisibility() == View.VISIBLE;
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
        // Animasikan badge agar muncul dari skala 0
        if (!wasVisible) {
            badge.setScaleX(0f);
            badge.setScaleY(0f);
            AnimationUtil.startOvershoot(3f, badge.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(320));
        }
    }

    /**
     * Accepts numbers or numeric strings and truncates them. For example, " 7 " gives 7 and "2.9"
     * gives 2. Objects, arrays, null and text that does not parse give null.
     */
    public static Integer parseCount(JsonElement element) {
        if (element == null || element instanceof JsonNull) return null;
        if (!(element instanceof JsonPrimitive)) return null;
        try {
            return (int) Double.parseDouble(element.getAsString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The first key that yields a number wins, so key order matters. For example,
     * {"unread":"x","count":5} returns 5, and null is returned when no key matches.
     */
    public static Integer findUnreadCount(JsonObjectWrapper obj) {
        String[] keys = { "unread_count", "unreadCount", "unread", "count", "total", "jumlah" };
        for (String key : keys) {
            Integer value = parseCount(obj.get(key));
            if (value != null) return value;
        }
        return null;
    }
}
