package com.customer.basmalah;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import java.util.Map;

import unnamed.DispatchHost;
import unnamed.LocationClient;
import unnamed.LocationPermissions;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.SplashAnimator;
import unnamed.SplashCallback;
import unnamed.TaskRunnable;
import unnamed.ValueCallback;

/**
 * Launcher. Plays the splash timeline, asks for location once (bpoin_location/permission_asked),
 * takes a location when allowed, then goToNextScreen() opens MainActivity.
 */
public class SplashActivity extends DispatchHost implements ValueCallback {

    /** The timeline's last step (the tagline reveal) ends at about 2.9 s. */
    public static final long SPLASH_DURATION = 3000L;
    /**
     * The letter views show this word. The poin group may hold at most WORD.length() - 1 children,
     * or the span ranges fall outside it.
     */
    public static final String WORD = "Bpoin";

    public boolean splashFinished = false;
    public boolean navigationStarted = false;
    /**
     * Makes goToNextScreen act only once, whichever path reaches it first.
     */
    public boolean navigated = false;
    public LocationClient locationClient;
    public final ResultLauncher permissionLauncher = registerForResult(this, new ResultContract(1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        locationClient = new LocationClient(this);

        View intro = findViewById(R.id.splashIntro);
        // Starts invisible at 60% scale for the timeline to bring in.
        intro.setAlpha(0f);
        intro.setScaleX(0.6f);
        intro.setScaleY(0.6f);
        // Each letter view holds the whole word with only its own letter visible, so the letters
        // keep the word's spacing while they drop in one by one: the B first, then "poin".
        ViewGroup header = findViewById(R.id.splashWord);
        showLetter((TextView) header.getChildAt(0), 0);
        ViewGroup poin = findViewById(R.id.splashPoin);
        for (int i = 0; i < poin.getChildCount(); i++) {
            showLetter((TextView) poin.getChildAt(i), i + 1);
        }
        View[] accents = {findViewById(R.id.splashSparkle1), findViewById(R.id.splashSparkle2), findViewById(R.id.splashSparkle3)};
        for (View accent : accents) {
            // Accents start at zero scale until the timeline grows them.
            accent.setScaleX(0f);
            accent.setScaleY(0f);
        }
        // Posted so the timeline measures laid-out views.
        View reveal = findViewById(R.id.splashTagline);
        reveal.post(new SplashAnimator(this, intro, header, reveal, accents));
        // Runs after 3000 ms whether or not the posted timeline has finished.
        handler.postDelayed(this::finishSplash, SPLASH_DURATION);
    }

    public static void showLetter(TextView view, int index) {
        SpannableString text = new SpannableString(WORD);
        // e.g. index 2 hides "Bp" and "in", leaving only the "o" visible.
        if (index > 0) {
            text.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (index + 1 < WORD.length()) {
            text.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), index + 1, WORD.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Each letter stays hidden until its drop animates it in.
        view.setAlpha(0f);
    }

    public final void finishSplash() {
        splashFinished = true;
        new TaskRunnable(-1, this).run();
    }

    /** Drops a view from fromY with a tilt, settling with a slight bounce. */
    public static void animateDrop(View view, long delay, float fromY, float rotation, long duration) {
        view.setTranslationY(fromY);
        view.setRotation(rotation);
        view.setAlpha(0f);
        // Tension 1.6 overshoots a little, then settles at rest and upright.
        view.animate().translationY(0f).rotation(0f).alpha(1f).setStartDelay(delay).setDuration(duration)
                .setInterpolator(new OvershootInterpolator(1.6f)).start();
    }

    /** Answer to the location permission request: with it a location is taken first. */
    @Override
    public final void onValue(Object value) {
        if (isFinishing()) return;
        // Any granted permission in the result counts. With none granted, the app goes on without
        // a location.
        if (((Map<?, ?>) value).containsValue(Boolean.TRUE)) {
            LocationPermissions.requestLocation(this, locationClient, new SplashCallback(this, 2));
        } else {
            goToNextScreen();
        }
    }

    public final void goToNextScreen() {
        // Navigates once, and never while the screen is already finishing.
        if (navigated || isFinishing()) return;
        navigated = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Set after finish() so the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
