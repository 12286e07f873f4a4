/*
 * Static helpers for an Android UI: decorative view animations (sparkles, floating, bouncing, text
 * fade) that first turn off clipping in qualifying ancestors, theme-attribute checks and overlay
 * wrapping for styled components, storage of a push token in shared preferences and of app locales
 * in a private XML file, and small utilities for tracing, range checks, notification channels,
 * component descriptors and reflection. The animation helpers share dpToPx and
 * disableParentClipping. The locale reader and writer share LOCK. The trace and default-method
 * helpers cache reflective lookups in static fields on first use.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.customer.basmalah.R;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * All members are static except setAlphaCompat and getAlphaCompat, which are instance methods and
 * so need an instance of a subclass; every static field is shared process-wide.
 */
public abstract class MiscUtils {

    public static Context appContext;
    public static Boolean cachedBoolean;
    public static AnimatorState animatorHolder;
    /**
     * Reflective MethodHandles.Lookup constructor taking a class and an int; it is looked up and
     * made accessible on the first invokeDefaultMethod call and reused afterwards.
     */
    public static Constructor lookupConstructor;
    public static long traceTagApp;
    /**
     * Cached reflective handle to Trace.isTagEnabled for devices below API 29; it is assigned only
     * after traceTagApp has been read, so a non-null value means both are ready.
     */
    public static Method isTagEnabledMethod;
    /**
     * Shared by every instance: once AlphaCompat throws NoSuchMethodError this turns false, and
     * all later alpha calls go straight to the View methods.
     */
    public static boolean useViewCompatAlpha = true;
    public static Field unusedViewField;
    public static boolean sFlag;
    /**
     * Serializes saveAppLocales and readAppLocales, so a read and a write of the locales file
     * through these methods never overlap within the process.
     */
    public static final Object LOCK = new Object();
    /**
     * Order matters: index 0 is android:theme, which wrapWithMaterialOverlay prefers over index 1.
     */
    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] MATERIAL_OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};
    public static final int[] COLOR_PRIMARY_ATTRS = new int[]{R.attr.colorPrimary};
    public static final int[] COLOR_PRIMARY_VARIANT_ATTRS =
            new int[]{R.attr.colorPrimaryVariant};

    /**
     * Adds four small sparkle views to root, each sized from the third entry of its sparkleConfig
     * row in dp; for example, 7 dp at density 2.0 gives 14 px. Clipping is switched off on root
     * and on qualifying ancestors so sparkle drawing isn't cut off at their edges. Each view's
     * whole config row goes to a DispatchTask posted on that view, so the task runs later on the
     * UI thread after the view has been added. The filled array is then handed with accumulator to
     * FragmentBase.sparkle.
     */
    public static void addSparkleViews(FrameLayout root, ArrayList accumulator) {
        root.setClipChildren(false);
        disableParentClipping(root);
        float[][] sparkleConfig = {{0.08f, 0.22f, 7.0f}, {0.86f, 0.12f, 6.0f}, {0.92f, 0.62f, 5.0f},
                {0.04f, 0.72f, 5.0f}};
        View[] sparkles = new View[4];
        for (int index = 0; index < sparkles.length; index++) {
            View sparkle = new View(root.getContext());
            sparkle.setBackgroundResource(R.drawable.bg_auth_sparkle);
            int size = Math.round(dpToPx(root, sparkleConfig[index][2]));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            root.addView(sparkle, params);
            float[] config = sparkleConfig[index];
            sparkle.post(new DispatchTask(sparkle, root, config, 7));
            sparkles[index] = sparkle;
        }
        FragmentBase.sparkle(accumulator, sparkles);
    }

    /**
     * Cancels any running animation first so the new one starts from the current alpha and offset.
     * If the text already equals value, the view is only brought back to full alpha and zero
     * offset in 160 ms, which also restores it after an interrupted fade. Otherwise it fades out
     * while rising 6 dp in 120 ms and then runs a DispatchRunnable carrying value.
     */
    public static void animateTextChange(TextView target, String value) {
        disableParentClipping(target);
        target.animate().cancel();
        if (value.toString().contentEquals(target.getText())) {
            target.animate().alpha(1f).translationY(0f).setDuration(160L).start();
            return;
        }
        target.animate().alpha(0f).translationY(-dpToPx(target, 6f)).setDuration(120L)
                .withEndAction(new DispatchRunnable(target, value, 23)).start();
    }

    /**
     * Returns the stored token, or an empty string when none was saved; it reads the same
     * application-context preferences file and key that saveFcmToken writes.
     */
    public static String getFcmToken(Context context) {
        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences("bpoin_push", Context.MODE_PRIVATE);
        return prefs.getString("fcm_token", "");
    }

    /**
     * Walks up from child and stops at the first ancestor that is not a ViewGroup whose class name
     * is in ClipUtils.CLIP_EXEMPT_CLASSES. Each ancestor passed gets clipToPadding turned off, and
     * clipChildren too when ClipUtils.canClip is false for it. The walk also stops right after an
     * ancestor for which canClip is true, so higher ancestors keep their clipping. A view with no
     * View parent is left alone.
     */
    public static void disableParentClipping(View child) {
        ViewParent parent = child.getParent();
        while (parent instanceof View) {
            View parentView = (View) parent;
            if (!(parentView instanceof ViewGroup) || !ClipUtils.CLIP_EXEMPT_CLASSES.contains(parentView.getClass().getName())) {
                break;
            }
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.setClipToPadding(false);
            if (!ClipUtils.canClip(parentGroup)) {
                parentGroup.setClipChildren(false);
            }
            if (ClipUtils.canClip(parentGroup)) {
                break;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Reads materialThemeOverlay from the view's attributes and, when it names a style, wraps
     * context in a ThemeWrapper with that overlay. The hasOverlay test skips wrapping when context
     * is already a ThemeWrapper for the same resource, so repeated calls don't stack wrappers.
     * After wrapping, a theme from android:theme (or else the app theme attribute) is applied
     * again with force on, so the view's own theme wins over the overlay. Without an overlay the
     * original context comes back unchanged.
     */
    public static Context wrapWithMaterialOverlay(Context context, AttributeSet attrs, int defStyleAttr,
                                                  int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayResId = array.getResourceId(0, 0);
        array.recycle();
        boolean hasOverlay = context instanceof ThemeWrapper && ((ThemeWrapper) context).themeResId == overlayResId;
        if (overlayResId != 0 && !hasOverlay) {
            ThemeWrapper wrapper = new ThemeWrapper(context, overlayResId);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int themeResId = themeArray.getResourceId(0, 0);
            int themeAttrResId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            int resolved = themeResId != 0 ? themeResId : themeAttrResId;
            if (resolved != 0) {
                wrapper.getTheme().applyStyle(resolved, true);
            }
            return wrapper;
        }
        return context;
    }

    /**
     * A non-null formatter takes precedence for every value, null included. A null value is cast
     * to CharSequence, so StringBuilder appends the text null. A Character is appended as a single
     * char rather than through toString, and anything else goes through toString.
     */
    public static void appendValue(StringBuilder builder, Object value,
                                   CancelCallback formatter) throws IOException {
        if (formatter != null) {
            builder.append((CharSequence) formatter.format(value));
        } else if (value == null || value instanceof CharSequence) {
            builder.append((CharSequence) value);
        } else if (value instanceof Character) {
            builder.append((char) (Character) value);
        } else {
            builder.append(value.toString());
        }
    }

    /**
     * Names longer than 127 characters are cut to their first 127; for example, a 200-character
     * name keeps characters 0 to 126. Shorter names pass through unchanged.
     */
    public static void beginTraceSection(String sanitizedName) {
        Trace.beginSection(sanitizedName.length() > 127 ? sanitizedName.substring(0, 127) : sanitizedName);
    }

    /**
     * When the boolean at index 1 of MaterialStyleables.MATERIAL_ATTRS is set, the theme must also
     * supply colorPrimaryVariant unless isMaterialTheme resolves to true. colorPrimary is checked
     * on every call, whatever that flag holds. Missing attributes are reported through
     * checkThemeAttrs rather than returned.
     */
    public static void checkMaterialTheme(Context context, AttributeSet set, int defStyleAttr,
                                          int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(set, MaterialStyleables.MATERIAL_ATTRS, defStyleAttr,
                defStyleRes);
        boolean requiresMaterialTheme = ta.getBoolean(1, false);
        ta.recycle();
        if (requiresMaterialTheme) {
            TypedValue typedValue = new TypedValue();
            boolean resolved = context.getTheme()
                    .resolveAttribute(R.attr.isMaterialTheme, typedValue, true);
            // Unless the theme sets isMaterialTheme to true, check for the Material theme attributes.
            boolean isReqMaterialTheme = !resolved || typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data == 0;
            if (isReqMaterialTheme) {
                checkThemeAttrs(context, COLOR_PRIMARY_VARIANT_ATTRS, "Theme.MaterialComponents");
            }
        }
        checkThemeAttrs(context, COLOR_PRIMARY_ATTRS, "Theme.AppCompat");
    }

    /**
     * Bounds are tested before order, so checkRange(2, 5, 4) throws IndexOutOfBoundsException
     * while checkRange(3, 2, 4) throws IllegalArgumentException. An empty range such as (4, 4, 4)
     * passes.
     */
    public static void checkRange(int fromIndex, int toIndex, int length) {
        if (fromIndex < 0 || toIndex > length) {
            throw new IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + length);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Checks only when the boolean at index 2 of MaterialStyleables.MATERIAL_ATTRS is true. With
     * explicit indices, every one of them must resolve to a resource in attrs. With no indices,
     * the resource at index 0 of the Material array decides. On failure the error goes to
     * Util.reportError.
     */
    public static void checkTextAppearance(
            Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes,
            int... textAppearanceIndices) {
        TypedArray array =
                context.obtainStyledAttributes(set, MaterialStyleables.MATERIAL_ATTRS, defStyleAttr, defStyleRes);
        if (!array.getBoolean(2, false)) {
            array.recycle();
            return;
        }
        boolean hasTextAppearance = false;
        if (textAppearanceIndices.length != 0) {
            TypedArray themeArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
            hasTextAppearance = true;
            for (int index : textAppearanceIndices) {
                // -1 marks an unset reference; the first unset index fails the check and ends the
                // scan.
                if (themeArray.getResourceId(index, -1) == -1) {
                    hasTextAppearance = false;
                    break;
                }
            }
            themeArray.recycle();
        } else if (array.getResourceId(0, -1) != -1) {
            hasTextAppearance = true;
        }
        array.recycle();
        if (hasTextAppearance) {
            return;
        }
        Util.reportError("This component requires that you specify a valid TextAppearance attribute. Update "
                + "your app theme to inherit from Theme.MaterialComponents (or a descendant).");
    }

    /**
     * Resolves attrs against the context's theme and reports at most one error, naming label, for
     * the first attribute the theme lacks. The TypedArray is recycled on both paths before
     * returning.
     */
    public static void checkThemeAttrs(Context context, int[] attrs, String label) {
        TypedArray a = context.obtainStyledAttributes(attrs);
        for (int i = 0; i < attrs.length; i++) {
            if (!a.hasValue(i)) {
                a.recycle();
                Util.reportError(
                        AnimationUtil.buildMessage(
                                "The style on this component requires your app theme to be ", label,
                                " (or a descendant)."));
                return;
            }
        }
        a.recycle();
    }

    /**
     * min is tested first, so with min 0 and max 3, a value of 5 gives 3 and -2 gives 0; if min
     * exceeds max, low values still return min.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Null closeables are ignored. Without a pending throwable, an IOException from close
     * propagates unchecked through sneakyThrow. With one, any close failure is attached to it as
     * suppressed, and this method does not rethrow the pending throwable itself.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable throwable) {
        if (closeable == null) {
            return;
        }
        if (throwable == null) {
            try {
                closeable.close();
            } catch (IOException closeError) {
                throw sneakyThrow(closeError);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            MediaTypes.addSuppressed(throwable, closeError);
        }
    }

    /**
     * Builds a descriptor that provides only the ComponentImpl key and declares no dependencies or
     * registrars. Its factory hands back the single ComponentImpl created here from tag and name.
     * The sets are copied into fresh HashSets before being passed on.
     */
    public static ComponentDefinition createComponentDescriptor(String tag, String name) {
        ComponentImpl component = new ComponentImpl(tag, name);
        HashSet provides = new HashSet<>();
        HashSet deps = new HashSet<>();
        HashSet registrars = new HashSet<>();
        provides.add(Key.of(ComponentImpl.class));
        ConstantComponentFactory factory = new ConstantComponentFactory(0, component);
        return new ComponentDefinition(null, new HashSet<>(provides), new HashSet<>(deps), 0, 1, factory, registrars);
    }

    /**
     * Does nothing below API 26, when the manager is missing, or when
     * NotificationChannels.getInfoChannel already finds a channel; once that lookup finds the
     * channel, later calls do nothing.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager == null) return;

            NotificationChannel channel = NotificationChannels.getInfoChannel(manager);
            if (channel != null) return;

            channel = SupportHelper.createChannel();
            NotificationChannels.setInfoDescription(channel);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Multiplies by the display density; for example, 6 dp at density 3.0 gives 18 px. The result
     * is not rounded.
     */
    public static float dpToPx(View target, float value) {
        return value * target.getResources().getDisplayMetrics().density;
    }

    /**
     * After a 900 ms delay, starts two endless reversing animations on titlePanel. One moves it up
     * and down between -5 dp and +5 dp over 2400 ms; the other rotates it between -2.5 and 2.5
     * degrees over 3100 ms. Because the durations differ, the two motions drift in and out of
     * phase. Both animators are added to accumulator, which keeps references to them; they repeat
     * until cancelled.
     */
    public static void startPulseAnimations(FrameLayout titlePanel, ArrayList accumulator) {
        disableParentClipping(titlePanel);
        ObjectAnimator floatAnimator =
                ObjectAnimator.ofFloat(
                        titlePanel, View.TRANSLATION_Y, -dpToPx(titlePanel, 5f), dpToPx(titlePanel, 5f));
        floatAnimator.setDuration(2400);

        ObjectAnimator swayAnimator =
                ObjectAnimator.ofFloat(titlePanel, View.ROTATION, -2.5f, 2.5f);
        swayAnimator.setDuration(3100);

        ObjectAnimator[] animators = {floatAnimator, swayAnimator};
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setStartDelay(900);
            animator.start();
            accumulator.add(animator);
        }
    }

    /**
     * Declares a required Context dependency and a DependencyComponentFactory built from tag and
     * util. The ifaces array is empty, so provides holds only the ComponentImpl key. A component
     * may not depend on a key it provides: if the Context key were in provides, the error would be
     * reported and null returned.
     */
    public static ComponentDefinition createComponentWithDeps(String tag, Util util) {
        Class[] ifaces = new Class[0];
        HashSet provides = new HashSet<>();
        HashSet deps = new HashSet<>();
        HashSet registrars = new HashSet<>();
        provides.add(Key.of(ComponentImpl.class));
        for (Class iface : ifaces) {
            InsetsControllerBase.checkNotNull(iface, "Null interface");
            provides.add(Key.of(iface));
        }
        Dependency dep = Dependency.required(Context.class);
        if (!provides.contains(dep.key)) {
            deps.add(dep);
            DependencyComponentFactory factory = new DependencyComponentFactory(tag, util, 2);
            return new ComponentDefinition(null, new HashSet<>(provides), new HashSet<>(deps), 0, 1, factory, registrars);
        }
        Util.reportError("Components are not allowed to depend on interfaces they themselves provide.");
        return null;
    }

    /**
     * A null context yields an empty string. Codes 7 and 9 share the lockout message, and any
     * unlisted code is logged and falls back to the default message.
     */
    public static String getBiometricErrorString(Context context, int errorCode) {
        if (context == null) return "";
        switch (errorCode) {
            case 10: // user canceled
                return context.getString(R.string.fingerprint_error_user_canceled);
            case 11: // no biometrics enrolled
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            case 12: // hardware not present
                return context.getString(R.string.fingerprint_error_hw_not_present);
            case 1: // hardware unavailable
                return context.getString(R.string.fingerprint_error_hw_not_available);
            case 7: // lockout
            case 9: // permanent lockout
                return context.getString(R.string.fingerprint_error_lockout);
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errorCode);
                return context.getString(R.string.default_error_msg);
        }
    }

    /**
     * Calls method on proxy through a MethodHandles.Lookup built with the reflective (Class, int)
     * constructor, which is cached in lookupConstructor after the first call.
     * SupportHelper.findDefaultMethod resolves a handle for method with that lookup. The handle is
     * bound to proxy and invoked with args, and whatever the target throws propagates.
     */
    public static Object invokeDefaultMethod(Object proxy, Method method, Object[] args) throws Throwable {
        Constructor constructor = lookupConstructor;
        if (constructor == null) {
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(
                    new Class[]{Class.class, Integer.TYPE});
            constructor.setAccessible(true);
            lookupConstructor = constructor;
        }
        MethodHandles.Lookup lookup =
                (MethodHandles.Lookup) constructor.newInstance(new Object[]{DefaultMethodOwner.class, -1});
        return SupportHelper.findDefaultMethod(lookup, method).bindTo(proxy).invokeWithArguments(args);
    }

    /**
     * True only when the error has a cause and its message, if present, contains getsockname
     * failed; an error without a cause returns false whatever its message.
     */
    public static final boolean isGetsocknameError(AssertionError error) {
        if (error.getCause() != null) {
            String message = error.getMessage();
            if (message != null ? TextSearch.contains(message, "getsockname failed") : false) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdkAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * From API 29 the answer comes from TraceApi29. Below that, TRACE_TAG_APP and
     * Trace.isTagEnabled are fetched by reflection once and cached in static fields. If the
     * invoked method throws, its cause is rethrown as is when it is a RuntimeException and wrapped
     * otherwise. Any other reflection failure, such as a missing field or method, yields false.
     */
    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return TraceApi29.isTagEnabled();
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Method isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
                MiscUtils.isTagEnabledMethod = isTagEnabledMethod;
            }
            Boolean result = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
            return result;
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            return false;
        }
    }

    /**
     * When bit 0x8 of flags is set, one is subtracted from length before padding is taken off.
     * Example: length 10, flags 0x8 and padding 4 give 9 - 4 = 5. Padding 10 with the same inputs
     * exceeds 9 and throws an IOException, passed through unchecked by sneakyThrow.
     */
    public static int calculatePayloadLength(int length, int flags, int padding) {
        if ((flags & 0x8) != 0) {
            length -= 1;
        }
        if (padding <= length) {
            return length - padding;
        }
        throw sneakyThrow(new IOException("PROTOCOL_ERROR padding " + padding + " > remaining length " + length));
    }

    /**
     * Runs checkMaterialTheme and checkTextAppearance before obtaining the attributes; the caller
     * receives the TypedArray and must recycle it.
     */
    public static TypedArray obtainStyledAttributesChecked(
            Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes,
            int... textAppearanceIndices) {
        checkMaterialTheme(context, set, defStyleAttr, defStyleRes);
        checkTextAppearance(context, set, attrs, defStyleAttr, defStyleRes, textAppearanceIndices);
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }

    public static void walkParentsForHint(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        // Walks up the view parents without acting on them.
        for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
        }
    }

    /**
     * An empty string deletes the record file instead of writing it, in line with readAppLocales,
     * which treats an empty result as no record. Otherwise the file is overwritten with one
     * locales element whose application_locales attribute holds localeString. Open and
     * serialization failures are logged and swallowed and close errors are ignored, so callers get
     * no exception for these I/O failures.
     */
    public static void saveAppLocales(Context context, String localeString) {
        synchronized (LOCK) {
            if (localeString.equals("")) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } else {
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE);
                } catch (FileNotFoundException e4) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer newSerializer = Xml.newSerializer();
                try {
                    newSerializer.setOutput(fileOutputStream, null);
                    newSerializer.startDocument("UTF-8", true);
                    newSerializer.startTag(null, "locales");
                    newSerializer.attribute(null, "application_locales", localeString);
                    newSerializer.endTag(null, "locales");
                    newSerializer.endDocument();
                } catch (Exception e) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e);
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                }
            }
        }
    }

    /** Cancels the view's running animations and puts it back at rest. */
    public static void stopAnimations(View view) {
        view.animate().cancel();
        view.clearAnimation();
        // Only translation and scale are reset; alpha and rotation keep whatever values they had.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * Scales both axes from 1 up to maxScale and back to 1 in one 320 ms run; for example, 1.15
     * grows the view by 15 percent at its peak before it settles. The decelerate interpolator
     * slows the motion toward the end.
     */
    public static void scaleBounce(View view, float maxScale) {
        disableParentClipping(view);
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, maxScale, 1.0f);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, maxScale, 1.0f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                xHolder,
                yHolder
        );
        scaleAnimator.setDuration(320L);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.start();
    }

    /**
     * Tries AlphaCompat first; on NoSuchMethodError it flips the shared useViewCompatAlpha flag
     * and uses View.setAlpha now and on every later call.
     */
    public void setAlphaCompat(View view, float alpha) {
        if (useViewCompatAlpha) {
            try {
                AlphaCompat.setAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError ignored) {
                useViewCompatAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }

    /**
     * Uses the same fallback as setAlphaCompat and shares its flag, so a failure in either method
     * switches both to the View alpha methods.
     */
    public float getAlphaCompat(View view) {
        if (useViewCompatAlpha) {
            try {
                return AlphaCompat.getAlpha(view);
            } catch (NoSuchMethodError ignored) {
                useViewCompatAlpha = false;
            }
        }
        return view.getAlpha();
    }

    /**
     * Returns an empty string when the file is missing, unreadable or has no locales element.
     * Event 1 is END_DOCUMENT, 3 END_TAG and 4 TEXT, so the name test runs only on start tags, and
     * the first start tag named locales supplies the application_locales attribute. An empty
     * result also deletes the file, so a blank record doesn't linger.
     */
    public static String readAppLocales(Context context) {
        String contents = "";
        synchronized (LOCK) {
            FileInputStream fileInputStream;
            try {
                fileInputStream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException unused2) {
                return "";
            }
            try {
                XmlPullParser xmlPullParserNewPullParser = Xml.newPullParser();
                xmlPullParserNewPullParser.setInput(fileInputStream, "UTF-8");
                // Before the first event the depth is 0, and any end tag reports depth 1 or more,
                // so in practice the loop ends at the document end or at the locales tag.
                int depth = xmlPullParserNewPullParser.getDepth();
                while (true) {
                    int next = xmlPullParserNewPullParser.next();
                    if (next == 1 || (next == 3 && xmlPullParserNewPullParser.getDepth() <= depth)) {
                        break;
                    }
                    if (next != 3 && next != 4 && xmlPullParserNewPullParser.getName().equals("locales")) {
                        contents = xmlPullParserNewPullParser.getAttributeValue(null, "application_locales");
                        break;
                    }
                }
            } catch (IOException | XmlPullParserException unused) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (contents.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return contents;
    }

    /**
     * Null, empty or whitespace-only tokens are ignored, leaving any earlier token in place; the
     * write is stored asynchronously through apply().
     */
    public static void saveFcmToken(Context context, String token) {
        if (token == null || token.trim().isEmpty()) {
            return;
        }
        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences("bpoin_push", Context.MODE_PRIVATE);
        prefs.edit().putString("fcm_token", token).apply();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so callers can write throw sneakyThrow(e).
        // The method always throws, and because the cast to T is erased, the original checked
        // exception reaches the caller unwrapped.
        throw (T) thrown;
    }
}
