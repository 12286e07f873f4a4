/*
 * Main tabbed screen: a curved bottom navigation bar switches between tab fragments tagged "tab_"
 * plus their position, and only the selected tab is shown and resumed. The session's hasToken
 * check gates most behaviour: the notification permission request, tab unlocking, tab deep links
 * from the "extra_open_tab" extra and the shared idle-check timer. onStart and onStop keep
 * ActivityUtils.activeCount balanced through sessionActive, and onResume and onPause publish this
 * activity in ActivityTracker.resumed. System bar styling is chosen by API level in onCreate and
 * applied again whenever the window regains focus.
 */
package com.customer.basmalah;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

import unnamed.ActivityTracker;
import unnamed.ActivityUtils;
import unnamed.Api26Styler;
import unnamed.Api35Styler;
import unnamed.AnimationUtil;
import unnamed.AppUtils;
import unnamed.BackPressCallback;
import unnamed.BaseFragment;
import unnamed.DefaultTabFragment;
import unnamed.DispatchHost;
import unnamed.FragmentBatch;
import unnamed.FragmentErrors;
import unnamed.FragmentOp;
import unnamed.FragmentRegistry;
import unnamed.HistoryFragment;
import unnamed.HomeFragment;
import unnamed.IdleCheckRunnable;
import unnamed.LifecycleState;
import unnamed.ProfileFragment;
import unnamed.QrFragment;
import unnamed.ResultCallback;
import unnamed.TabSelectListener;
import unnamed.TabSelectRunnable;
import unnamed.TaskDispatcher;
import unnamed.WindowInsetsControllerImpl;
import unnamed.WindowStyler;

public class MainActivity extends DispatchHost {

    public CurvedBottomNavigationView bottomNav;
    /**
     * Its hasToken() result is treated throughout as whether a user is signed in.
     */
    public TaskDispatcher session;
    /**
     * True only while onStart has counted this activity in ActivityUtils.activeCount, so onStop
     * decrements once even if the token changed in between.
     */
    public boolean sessionActive = false;
    public Dialog dialog;

    @Override
    public final void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        AppUtils.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // System bar controller, chosen by API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        ResultCallback decorHolder = new ResultCallback(decorView);
        int sdk = Build.VERSION.SDK_INT;
        WindowStyler styler;
        // API 35 and up gets Api35Styler, 30 to 34 gets WindowInsetsControllerImpl with 1, 26 to
        // 29 gets Api26Styler, and older releases get WindowInsetsControllerImpl with 0;
        // onWindowFocusChanged repeats the same choice.
        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            styler = new Api35Styler(window, decorHolder, 1);
        } else if (sdk >= Build.VERSION_CODES.R) {
            styler = new WindowInsetsControllerImpl(window, decorHolder, 1);
        } else if (sdk >= Build.VERSION_CODES.O) {
            styler = new Api26Styler(window, decorHolder, 0);
        } else {
            styler = new WindowInsetsControllerImpl(window, decorHolder, 0);
        }
        // configureBars runs before applyBarBehavior, here and on each focus gain.
        styler.configureBars();
        styler.applyBarBehavior();
        setContentView(R.layout.activity_main);
        session = new TaskDispatcher(this, 11);

        bottomNav = findViewById(R.id.curvedBottomNav);
        // The permission is requested only on first creation, for a signed-in user on API 33 or
        // later who has not yet granted notifications.
        if (instanceState == null && session.hasToken() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && WindowStyler.checkPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            WindowStyler.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 7301);
        }
        // Opening the home tab happens only on a fresh start; with saved state this step is
        // skipped.
        if (instanceState == null) {
            showTab(0);
            if (bottomNav != null) {
                bottomNav.selectTab(0, false);
            }
        }

        if (bottomNav != null) {
            // Without a token the tabs are locked.
            bottomNav.setTabsLocked(!session.hasToken());
            bottomNav.setOnTabSelectedListener(new TabSelectListener(5, this));
        }

        // Handle the back button
        getBackDispatcher().addCallback(this, new BackPressCallback(this, 2));

        if (instanceState == null) {
            // Runs only on first creation; later intents arrive through onNewIntent.
            handleOpenTabIntent(getIntent());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each started signed-in instance adds one to the shared count and restarts the idle
        // check; removing the pending callback first leaves one queued, and it runs 10 s later.
        if (session.hasToken()) {
            // Restart the idle check timer
            ActivityUtils.markActive(this);
            ActivityUtils.activeCount++;
            Handler handler = ActivityUtils.handler;
            IdleCheckRunnable idleCheck = ActivityUtils.idleCheck;
            handler.removeCallbacks(idleCheck);
            ActivityUtils.refresh(this);
            handler.postDelayed(idleCheck, 10000);
        }
        // Set after the block so onStop undoes the increment only if it happened.
        sessionActive = session.hasToken();
    }

    @Override
    public final void onStop() {
        if (sessionActive) {
            // Clamped at zero; the idle check is cancelled only when no counted activity is still
            // started.
            ActivityUtils.activeCount = Math.max(0, ActivityUtils.activeCount - 1);
            if (ActivityUtils.activeCount == 0) {
                ActivityUtils.handler.removeCallbacks(ActivityUtils.idleCheck);
            }
        }
        sessionActive = false;
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A weak reference, so the tracker does not keep this activity in memory by itself.
        ActivityTracker.resumed = new WeakReference<>(this);
    }

    @Override
    public final void onPause() {
        // Clears the reference only if it still points here, so another activity that resumed in
        // between keeps its entry.
        if (ActivityTracker.resumed != null && ActivityTracker.resumed.get() == this) {
            ActivityTracker.resumed = null;
        }
        super.onPause();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOpenTabIntent(intent);
    }

    /** Selects the tab requested by the "extra_open_tab" intent extra. */
    public final void handleOpenTabIntent(Intent intent) {
        // A null intent or a missing extra gives -1.
        int targetTab = intent == null ? -1 : intent.getIntExtra("extra_open_tab", -1);
        // Zero, negative targets and signed-out sessions are ignored.
        if (targetTab <= 0 || !session.hasToken()) return;
        // Removed so the same intent object is not handled twice.
        intent.removeExtra("extra_open_tab");
        if (bottomNav != null) {
            // Posted so the selection runs from the bar's message queue after the current work.
            bottomNav.post(new TabSelectRunnable(this, targetTab, 0));
        }
    }

    public final float dpToPx(float dp) {
        // Example: 16 dp at density 2.0 gives 32 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            ResultCallback decorHolder = new ResultCallback(decorView);
            int sdk = Build.VERSION.SDK_INT;
            WindowStyler styler;
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                styler = new Api35Styler(window, decorHolder, 1);
            } else if (sdk >= Build.VERSION_CODES.R) {
                styler = new WindowInsetsControllerImpl(window, decorHolder, 1);
            } else if (sdk >= Build.VERSION_CODES.O) {
                styler = new Api26Styler(window, decorHolder, 0);
            } else {
                styler = new WindowInsetsControllerImpl(window, decorHolder, 0);
            }
            styler.configureBars();
            styler.applyBarBehavior();
        }
    }

    public final void highlightPointsTab() {
        // Selects tab 3 with true and, when its HistoryFragment already has a recycler view,
        // applies the "point" filter; a fragment whose view is not created yet is left unfiltered.
        if (!session.hasToken()) return;
        if (bottomNav != null) {
            bottomNav.selectTab(3, true);
        }
        BaseFragment frag = getFragmentRegistry().findFragmentByTag("tab_3");
        if (frag instanceof HistoryFragment) {
            HistoryFragment history = (HistoryFragment) frag;
            if (history.recyclerView != null) {
                history.setFilter("point");
            }
        }
    }

    /**
     * Builds one batch from the fragment list. For example, showTab(3) with tab_0 and tab_3
     * present hides tab_0 and caps it, then shows tab_3 and lets it resume, all in a single
     * commit.
     */
    public final void showTab(int position) {
        FragmentRegistry fm = getFragmentRegistry();
        // No change is made once state has been saved.
        if (fm.isStateSaved()) return;

        BaseFragment target = fm.findFragmentByTag("tab_" + position);
        FragmentBatch ft = new FragmentBatch(fm);
        ft.reorderingAllowed = true;
        // Hide the other tab fragments and cap them at STARTED
        for (BaseFragment fragment : fm.store.getFragments()) {
            if (fragment != target && fragment.tag != null && fragment.tag.startsWith("tab_")) {
                if (!fragment.isHidden()) {
                    FragmentRegistry owner = fragment.fragmentManager;
                    if (owner != null && owner != ft.manager) {
                        // A fragment owned by another registry aborts the whole switch before the
                        // commit, so nothing changes.
                        FragmentErrors.wrongManager(fragment, "Cannot hide Fragment attached to a different FragmentManager. Fragment ");
                        return;
                    }
                    ft.addOp(new FragmentOp(4, fragment));
                }
                ft.setMaxLifecycle(fragment, LifecycleState.STARTED);
            }
        }

        if (target == null) {
            BaseFragment newFragment;
            // Positions 1 to 4 map to their own fragment classes; 0 and any other value create
            // HomeFragment.
            switch (position) {
                case 1:
                    newFragment = new DefaultTabFragment();
                    break;
                case 2:
                    newFragment = new QrFragment();
                    break;
                case 3:
                    newFragment = new HistoryFragment();
                    break;
                case 4:
                    newFragment = new ProfileFragment();
                    break;
                default:
                    newFragment = new HomeFragment();
                    break;
            }
            ft.add(R.id.fragmentContainer, newFragment, AnimationUtil.tagFor("tab_", position), 1);
            target = newFragment;
        } else {
            FragmentRegistry owner = target.fragmentManager;
            if (owner != null && owner != ft.manager) {
                FragmentErrors.wrongManager(target, "Cannot show Fragment attached to a different FragmentManager. Fragment ");
                return;
            }
            ft.addOp(new FragmentOp(5, target));
        }
        // Only the target may reach RESUMED; the hidden tabs stay at STARTED or below.
        ft.setMaxLifecycle(target, LifecycleState.RESUMED);
        ft.commitInternal(false, true);
    }

}
