/*
 * Performs one short deferred action per instance: run switches on kind, casts target to the
 * single type that branch expects, and carries out one step. The steps include recreating an
 * activity, advancing PIN or setup screens, loading emoji font metadata, showing an auth-choice
 * dialog, dropping coin particles, writing a queue to preferences and finishing a side-sheet
 * settle. Kinds 0 to 28 each have their own branch, and any other value is handled as
 * splash-screen navigation. Many branches return early when their activity is finishing.
 */
package unnamed;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.basmalah.BpoinMessagingService;
import com.customer.basmalah.ChangePinActivity;
import com.customer.basmalah.LoginActivity;
import com.customer.basmalah.MainActivity;
import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.OtpActivity;
import com.customer.basmalah.PinSetupActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.RegisterActivity;
import com.customer.basmalah.RewardActivity;
import com.customer.basmalah.ShineView;
import com.customer.basmalah.SplashActivity;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 28 reach the default branch.
     */
    public final int kind;
    /**
     * Its required type depends on kind; for example, kind 26 needs a RequestBuilder and kind 25 a
     * RewardActivity. A mismatch throws ClassCastException.
     */
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Writes the queued entries back to preferences, each followed by the separator.
    private final void persistQueue() {
        RequestBuilder store = (RequestBuilder) target;
        // Locking the deque keeps its entries from changing while they are joined and committed.
        synchronized ((ArrayDeque) store.items) {
            SharedPreferences.Editor editor = ((SharedPreferences) store.preferences).edit();
            String key = (String) store.key;
            StringBuilder builder = new StringBuilder();
            for (String item : (ArrayDeque<String>) store.items) {
                builder.append(item);
                builder.append((String) store.separator);
            }
            // commit writes synchronously while the lock is still held; items a and b with
            // separator ; are stored as a;b; with a trailing separator.
            editor.putString(key, builder.toString()).commit();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.mainHandler;
                    Method recreateMethod = RecreateHelper.relaunchMethod;
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // API 28 and above recreate directly, without the reflective path.
                    if (sdkVersion >= 28) {
                        activity.recreate();
                    } else {
                        // On API 26 and 27 the reflective relaunch method is required. If it is
                        // missing, or if neither stop method was found, a plain recreate is used
                        // instead.
                        boolean shouldFallback = (sdkVersion == 26 || sdkVersion == 27) && recreateMethod == null;
                        if (shouldFallback || (RecreateHelper.stopMethodCompat == null && RecreateHelper.stopMethod == null)) {
                            activity.recreate();
                        } else {
                            try {
                                Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                // The reflective path needs both the main-thread object and the
                                // activity token; if either is null, control falls through to the
                                // plain recreate.
                                if (mainThread != null) {
                                    Object token = RecreateHelper.tokenField.get(activity);
                                    if (token != null) {
                                        Application app = activity.getApplication();
                                        LifecycleCallbacks callbacks = new LifecycleCallbacks(activity);
                                        // The callbacks are registered and a message tagged 1 is
                                        // posted before recreating. The finally block posts a
                                        // message tagged 2 with the application even if the
                                        // relaunch throws.
                                        app.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new DeferredCallback(callbacks, mainThread, 1, false));

                                        boolean isLegacy = sdkVersion == 26 || sdkVersion == 27;
                                        try {
                                            if (isLegacy) {
                                                // The relaunch is invoked on the token with the main
                                                // thread and fixed default arguments; the other API
                                                // levels that reach this point use recreate.
                                                recreateMethod.invoke(token, mainThread, null, null, 0, false, null, null, false, false);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new DeferredCallback(app, callbacks, 2, false));
                                        }
                                        // Returning here means the fallback recreate below runs
                                        // only when a field was null or reflection threw.
                                        return;
                                    }
                                }
                            } catch (Throwable reflEx) {
                                // fall back to a plain recreate below
                            }
                            activity.recreate();
                        }
                    }
                }
                return;
            }
            case 1: {
                BpoinMessagingService service = (BpoinMessagingService) target;
                ActivityUtils.handle(service);
                return;
            }
            case 2: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                carouselLayoutManager.refreshKeylineState();
                return;
            }
            case 3: {
                ChangePinActivity activity = (ChangePinActivity) target;
                if (!activity.isFinishing()) {
                    // Runs only for a live activity and moves it to step 3; kind 4 does the same
                    // with step 2 through its callback's owner.
                    activity.setStep(3, true);
                }
                return;
            }
            case 4: {
                SaveTokenCallback wrapper = (SaveTokenCallback) target;
                ChangePinActivity activity = wrapper.owner;
                if (!activity.isFinishing()) {
                    activity.setStep(2, true);
                }
                return;
            }
            case 5: {
                PanelController dialog = (PanelController) target;
                dialog.setState(true);
                return;
            }
            case 6: {
                ActionHolder tracker = (ActionHolder) target;
                // The pending action runs once and is cleared only after it returns, so it stays
                // set if it throws.
                Runnable r = tracker.pendingAction;
                if (r != null) {
                    r.run();
                    tracker.pendingAction = null;
                }
                return;
            }
            case 7: {
                LayoutContainer container = (LayoutContainer) target;
                LayoutContainer.refresh(container);
                return;
            }
            case 8: {
                DropdownController actionView = (DropdownController) target;
                // The popup state is read once and used twice, both forwarded to setPopupShown and
                // stored in popupShown.
                boolean isPopupShowing = actionView.textView.isPopupShowing();
                actionView.setPopupShown(isPopupShowing);
                actionView.popupShown = isPopupShowing;
                return;
            }
            case 9: {
                FontMetadataLoader loader = (FontMetadataLoader) target;
                // Nothing is fetched once the callback has been cleared.
                synchronized (loader.lock) {
                    if (loader.callback == null) return;
                }
                Throwable error;
                try {
                    FontInfo info = loader.retrieveFontInfo();
                    int status = info.resultCode;
                    if (status == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 becomes a RuntimeException, which the outer
                    // catch turns into onFailed.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    EmojiMetadata repo;
                    try {
                        // Each trace section begun here is closed in a finally block, so the
                        // sections stay balanced when typeface or metadata creation throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontInfo[] fonts = {info};
                        MiscUtils.beginTraceSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = MappedFiles.map(loader.context, info.uri);
                        // A missing mapped buffer or a null typeface is treated as a failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new EmojiMetadata(typeface, FontSupport.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // during loading; cleanUp runs after both success and failure.
                    synchronized (loader.lock) {
                        MapCameraUtils lt = loader.callback;
                        if (lt != null) {
                            lt.onLoaded(repo);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable t) {
                    // Any Throwable is caught here, including one thrown by onLoaded, and it is
                    // routed to onFailed.
                    error = t;
                }
                synchronized (loader.lock) {
                    MapCameraUtils lt = loader.callback;
                    if (lt != null) {
                        lt.onFailed(error);
                    }
                }
                loader.cleanUp();
                return;
            }
            case 10: {
                BaseFragment frag = (BaseFragment) target;
                FragmentViewOwner manager = frag.viewOwner;
                Bundle state = frag.savedViewState;
                // The saved view state is restored and then cleared, so it is applied only once.
                manager.savedStateController.restore(state);
                frag.savedViewState = null;
                return;
            }
            case 11: {
                ListenerRegistry chooser = (ListenerRegistry) target;
                Iterator it = chooser.listeners.iterator();
                if (it.hasNext()) {
                    throw AnimationUtil.unexpectedElement(it);
                }
                return;
            }
            case 12: {
                HomeFragment frag = (HomeFragment) target;
                // Returns silently when the fragment is detached or has no auth button.
                if (!frag.isAdded()) return;
                if (frag.authButton == null) return;
                MainActivity mainActivity = (MainActivity) frag.requireActivity();
                // When the activity is going away or one of its dialogs is already showing, the
                // button is only reset to state 2 and re-enabled.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    frag.authButton.updateState(2, null);
                    frag.authButton.setClickable(true);
                    return;
                }
                if (mainActivity.dialog != null && mainActivity.dialog.isShowing()) {
                    frag.authButton.updateState(2, null);
                    frag.authButton.setClickable(true);
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(mainActivity);
                View dimView = inflater.inflate(R.layout.dialog_auth_choice, null, false);
                View dialogCard = dimView.findViewById(R.id.authCard);
                View registerBtn = dimView.findViewById(R.id.btnDialogRegister);
                View loginBtn = dimView.findViewById(R.id.btnDialogLogin);
                View laterBtn = dimView.findViewById(R.id.btnDialogLater);
                View closeBtn = dimView.findViewById(R.id.btnDialogClose);
                // Clipping to the outline makes the card and the register button crop their
                // content to their background shapes.
                dialogCard.setClipToOutline(true);
                registerBtn.setClipToOutline(true);

                Dialog dialog = new Dialog(mainActivity);
                DialogStyler.apply(dialog, dimView, dialogCard, 0.62f);

                // The same animator list is handed to both the show and dismiss listeners.
                ArrayList animators = new ArrayList();
                DialogCloser closeAnim = new DialogCloser(mainActivity, dialog, dialogCard);
                registerBtn.setOnClickListener(new AuthNavigationListener(mainActivity, dialog, 0));
                loginBtn.setOnClickListener(new AuthNavigationListener(mainActivity, dialog, 1));
                laterBtn.setOnClickListener(new CloseClickListener(closeAnim, 0));
                closeBtn.setOnClickListener(new CloseClickListener(closeAnim, 1));
                dialog.setOnShowListener(new DialogShowListener(mainActivity, dimView, animators, 0));
                dialog.setOnDismissListener(new DialogDismissListener(mainActivity, animators, 0));

                // The dialog is stored on the activity so that a later run finds it showing and
                // does not open a second one.
                mainActivity.dialog = dialog;
                dialog.show();

                // Each path that reaches the activity ends with the button back in state 2 and
                // clickable.
                frag.authButton.updateState(2, null);
                frag.authButton.setClickable(true);
                return;
            }
            case 13: {
                LoginActivity activity = (LoginActivity) target;
                // Scales the button back to full size over 260 ms; kind 24 does the same for the
                // register button.
                AnimationUtil.startOvershoot(3.0f, activity.nextButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(260L));
                return;
            }
            case 14: {
                MainActivity activity = (MainActivity) target;
                activity.bottomNav.selectTab(0, true);
                return;
            }
            case 15: {
                NewsActivity activity = (NewsActivity) target;
                // The old items are cleared and the adapter refreshed before loading again, so
                // stale entries are not shown during the reload.
                activity.items.clear();
                activity.adapter.refresh();
                activity.loadNews();
                return;
            }
            case 16: {
                OtpResultCallback otpGroup = (OtpResultCallback) target;
                OtpActivity activity = otpGroup.owner;
                if (!activity.isFinishing()) {
                    // Opens PIN setup in reset mode with the verified phone, then finishes this
                    // screen and slides the new one in from the right.
                    activity.startActivity(new Intent(activity, PinSetupActivity.class).putExtra("extra_mode", "reset").putExtra("extra_phone", activity.phone));
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                return;
            }
            case 17: {
                PinPadView pad = (PinPadView) target;
                pad.refreshDots();
                return;
            }
            case 18: {
                AnimatorCallback wrapper = (AnimatorCallback) target;
                PinPadView pad = (PinPadView) wrapper.target;
                pad.reset();
                // Clears the entered PIN before marking the pad as not busy.
                pad.setBusy(false);
                return;
            }
            case 19: {
                PinSetupActivity activity = (PinSetupActivity) target;
                activity.validateButton.setVisibility(View.INVISIBLE);
                return;
            }
            case 20: {
                TaskDispatcher navigator = (TaskDispatcher) target;
                PinSetupActivity activity = (PinSetupActivity) navigator.second;
                if (!activity.isFinishing()) {
                    // Runs only while the activity is alive and moves it to step 2 with animation.
                    activity.transitionToStep(2, true);
                }
                return;
            }
            case 21: {
                TextView view = (TextView) target;
                view.setText("");
                return;
            }
            case 22: {
                ProcessLifecycleTracker dispatcher = (ProcessLifecycleTracker) target;
                androidx.lifecycle.LifecycleRegistry registry = dispatcher.registry;
                // ON_PAUSE goes out when no activity is resumed. ON_STOP goes out only when none
                // is started and a pause has been sent, so a stop never comes before its pause.
                if (dispatcher.resumedCount == 0) {
                    dispatcher.pauseSent = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (dispatcher.startedCount == 0 && dispatcher.pauseSent) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    dispatcher.stopSent = true;
                }
                return;
            }
            case 23: {
                SheetHolder sheet = (SheetHolder) target;
                View contentView = sheet.container;
                // Removes the sheet container's minimum height and background.
                contentView.setMinimumHeight(0);
                contentView.setBackground(null);
                return;
            }
            case 24: {
                RegisterActivity activity = (RegisterActivity) target;
                AnimationUtil.startOvershoot(3.0f, activity.registerButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(260L));
                return;
            }
            case 25: {
                RewardActivity activity = (RewardActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                int containerWidth = root.getWidth();
                int containerHeight = root.getHeight();
                // The decor view has no size before layout, so no coins are spawned then.
                if (containerWidth == 0 || containerHeight == 0) return;
                Random rand = new Random();
                // 22 coins are spawned, each with its own random size, path and timing.
                int particleCount = 22;
                for (int i = 0; i < particleCount; i++) {
                    ImageView coin = new ImageView(activity);
                    coin.setImageResource(R.drawable.ic_bpoin_coin);
                    // Each coin is 16 to 31 dp wide and tall.
                    int size = Math.round(MiscUtils.dpToPx(root, 16 + rand.nextInt(16)));
                    // Keeps the coin inside the width; the max with 1 keeps the bound positive
                    // when a coin is wider than the view. For example, a width of 1080 and a size
                    // of 48 give 0 to 1031.
                    int startX = rand.nextInt(Math.max(1, containerWidth - size));
                    // Overlay views are not laid out by a parent, so they are measured and placed
                    // by hand.
                    coin.measure(
                        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                    );
                    // Each coin starts just above the top edge, spanning -size to 0.
                    coin.layout(startX, -size, startX + size, 0);
                    root.getOverlay().add(coin);
                    // The sideways drift is -40 to 39 dp.
                    float driftX = MiscUtils.dpToPx(root, rand.nextInt(80) - 40);
                    // Each coin falls between 55% and 95% of the view height.
                    float fallDist = containerHeight * (0.55f + rand.nextFloat() * 0.4f);
                    PropertyValuesHolder transYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, fallDist);
                    PropertyValuesHolder transXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, driftX);
                    Property<View, Float> rotProp = View.ROTATION;
                    int direction = rand.nextBoolean() ? 1 : -1;
                    // The coin spins 300 to 719 degrees in a randomly chosen direction.
                    float rotTarget = (300 + rand.nextInt(420)) * direction;
                    PropertyValuesHolder rotHolder = PropertyValuesHolder.ofFloat(rotProp, 0f, rotTarget);
                    // The coin stays fully opaque for the first 70% of its run and then fades out.
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.7f, 1f),
                        Keyframe.ofFloat(1f, 0f)
                    );
                    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(coin,
                        transYHolder, transXHolder, rotHolder, alphaHolder);
                    // Each fall lasts 1500 to 2399 ms, and the start is staggered by 70 ms per
                    // coin, so the last coin (i = 21) waits 1470 ms.
                    anim.setDuration(1500 + rand.nextInt(900));
                    anim.setStartDelay(i * 70);
                    anim.setInterpolator(new AccelerateInterpolator(1.2f));
                    anim.addListener(new OverlayRemovalListener(root, coin, 0));
                    anim.start();
                }
                return;
            }
            case 26: {
                persistQueue();
                return;
            }
            case 27: {
                ShineView shine = (ShineView) target;
                // Skips views that are not attached or have no width yet.
                if (!shine.isAttachedToWindow() || shine.getWidth() <= 0) return;
                // Any running shine is cancelled first, so only one animator drives progress.
                if (shine.animator != null) {
                    shine.animator.cancel();
                }
                // Progress is reset and the shader matrix rebuilt before the new pass, so it
                // starts from the beginning.
                shine.progress = 0f;
                shine.updateShaderMatrix();
                shine.animator = ValueAnimator.ofFloat(0f, 1f);
                shine.animator.setDuration(shine.duration);
                // One linear pass from 0 to 1 with no repeat.
                shine.animator.setRepeatCount(0);
                shine.animator.setInterpolator(new LinearInterpolator());
                shine.animator.addUpdateListener(new AnimationUpdateListener(4, shine));
                shine.animator.start();
                return;
            }
            case 28: {
                SettleTracker autoCloseAction = (SettleTracker) target;
                // Clearing the flag first lets the settle step be posted again.
                autoCloseAction.settlePosted = false;
                SideSheetBehavior behavior = autoCloseAction.behavior;
                DragHelper dragHelper = behavior.viewDragHelper;
                // While the drag helper is still settling, settleTo is called again with the same
                // target; once it has stopped, a behavior still in state 2 is set to the target
                // state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    int targetState = autoCloseAction.targetState;
                    autoCloseAction.settleTo(targetState);
                } else if (behavior.state == 2) {
                    int targetState = autoCloseAction.targetState;
                    behavior.setStateInternal(targetState);
                }
                return;
            }
            default: {
                SplashActivity activity = (SplashActivity) target;
                // Runs at most once, because navigationStarted is set before any other work.
                if (activity.splashFinished && !activity.navigationStarted) {
                    activity.navigationStarted = true;
                    // With permission already granted, it requests the location and lets the
                    // callback continue.
                    if (LocationPermissions.isGranted(activity)) {
                        LocationPermissions.requestLocation(activity, activity.locationClient, new SplashCallback(activity, 2));
                        return;
                    }
                    SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("bpoin_location", Context.MODE_PRIVATE);
                    boolean asked = prefs.getBoolean("permission_asked", false);
                    // The first time without permission, it records that it asked (applied
                    // asynchronously) and launches the permission request; on later launches it
                    // goes straight to the next screen.
                    if (!asked) {
                        activity.getApplicationContext().getSharedPreferences("bpoin_location", Context.MODE_PRIVATE)
                            .edit().putBoolean("permission_asked", true).apply();
                        activity.permissionLauncher.launch(LocationPermissions.PERMISSIONS);
                    } else {
                        activity.goToNextScreen();
                    }
                }
                return;
            }
        }
    }
}
