/*
 * Runs one of many small deferred jobs, chosen by an integer kind, and casts target and argument
 * to the types that kind expects. Some kinds are executor plumbing: they run a task then release
 * it, post to a handler, fill a provider or result collector, apply thread settings, or complete a
 * future from a Callable. Others do background work, such as decoding an avatar, fetching an image
 * over HTTP or getting a token, and hand the result back by posting another runnable: kind 6 posts
 * kind 7, and kind 15 posts a BitmapRunnable. The remaining kinds update activities and fragments,
 * and any kind outside 0 to 22 falls through to a label animation. A kind paired with the wrong
 * object types fails at run time with ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.basmalah.EditProfileActivity;
import com.customer.basmalah.LoginPinActivity;
import com.customer.basmalah.MainActivity;
import com.customer.basmalah.OtpActivity;
import com.customer.basmalah.PinSetupActivity;
import com.customer.basmalah.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Immutable holder of a switch code and two untyped slots, so the same instance can be posted or
 * executed again with identical behaviour.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 through 22 have dedicated cases, and every other value
     * reaches the label animation at the end.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind is the last parameter, so new DispatchRunnable(activity, bitmap, 7) selects case 7 with
     * the activity as target.
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Release happens in finally, so the task is released even when the wrapped runnable
            // throws; the exception still propagates to whoever ran this.
            case 0:
                ReleasableTask releasableTask = (ReleasableTask) target;
                Runnable runnable = (Runnable) argument;

                try {
                    runnable.run();
                } finally {
                    releasableTask.release();
                }

                return;
            case 1:
                // Does no work itself; it wraps the pending result and the host in a HostTask and
                // queues it on the host's handler thread.
                DispatchHost dispatchHost = (DispatchHost) target;
                SynchronousResult pending = (SynchronousResult) argument;
                dispatchHost.handler.post(new HostTask(pending, dispatchHost));
                return;
            case 2:
                ProviderHolder providerHolder = (ProviderHolder) target;
                Result obj = (Result) argument;

                // A provider may be set only once, and the UNSET sentinel marks the empty state,
                // so a second call throws.
                if (providerHolder.provider != ProviderHolder.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                // Both fields change under the holder's lock, so code that synchronizes on the
                // holder sees completer cleared and provider set together.
                synchronized (providerHolder) {
                    providerHolder.completer = null;
                    providerHolder.provider = obj;
                }

                return;
            case 3: {
                ResultCollector resultCollector = (ResultCollector) target;
                Result result = (Result) argument;

                synchronized (resultCollector) {
                    // While results is null, the Result object itself is queued in pending; once
                    // results exists, its value is taken with get() and stored directly.
                    if (resultCollector.results == null) {
                        resultCollector.pending.add(result);
                    } else {
                        resultCollector.results.add(result.get());
                    }

                    return;
                }
            }
            case 4:
                ThreadConfig handler = (ThreadConfig) target;
                Runnable value = (Runnable) argument;
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the work runs, so they stay in effect on that thread after this task
                // returns.
                android.os.Process.setThreadPriority(handler.priority);
                StrictMode.ThreadPolicy threadPolicy = handler.threadPolicy;

                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }

                value.run();
                return;
            case 5:
                Callable callable = (Callable) target;
                TaskFuture taskFuture = (TaskFuture) argument;

                try {
                    // The value is published by compare-and-set on the head node's slot, which
                    // treats null as not yet completed.
                    Object value1 = callable.call();
                    FutureNode block = (FutureNode) taskFuture.head;
                    // A null result is swapped for NULL_VALUE so that it cannot be mistaken for
                    // the empty slot.
                    if (value1 == null) {
                        value1 = FutureUtils.NULL_VALUE;
                    }
                    // Only the thread whose swap wins releases the waiters; if the future was
                    // already completed, the new value is dropped.
                    if (FutureUtils.VALUE_UPDATER.compareAndSet(block, null, value1)) {
                        FutureUtils.releaseWaiters(block);
                    }
                } catch (Exception exception) {
                    // An exception from call() completes the future exceptionally instead of
                    // escaping run().
                    taskFuture.setException(exception);
                }
                return;
            case 6:
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                Uri uri = (Uri) argument;
                Context appCtx = editProfileActivity.getApplicationContext();
                // Edge length in pixels of the square avatar produced below.
                int target2 = 512;
                Bitmap finalBitmap = null;

                // The labeled block lets each failed step break out with finalBitmap still null,
                // and exceptions land in the empty catch, so every path ends by posting kind 7 to
                // the UI thread.
                decode:
                try {
                    BitmapFactory.Options sizeOpts = new BitmapFactory.Options();
                    // The first pass reads only the dimensions; the stream is reopened for the
                    // real decode because the first one has been consumed.
                    sizeOpts.inJustDecodeBounds = true;
                    try (InputStream is = appCtx.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(is, null, sizeOpts);
                    }

                    // Zero or negative sizes mean the data could not be parsed as an image, so no
                    // decode is attempted.
                    if (sizeOpts.outWidth <= 0 || sizeOpts.outHeight <= 0) {
                        break decode;
                    }

                    BitmapFactory.Options decOpts = new BitmapFactory.Options();
                    decOpts.inSampleSize = 1;
                    int limit = Math.min(sizeOpts.outWidth, sizeOpts.outHeight);

                    // Doubles the sample size while the short side after one more halving would
                    // still be at least 512. For a 3000x4000 photo, limit is 3000: 3000/2=1500 and
                    // 3000/4=750 pass, 3000/8=375 fails, so inSampleSize is 4 and the decode is
                    // about 750x1000.
                    while (limit / (decOpts.inSampleSize * 2) >= target2) {
                        decOpts.inSampleSize *= 2;
                    }

                    Bitmap raw;
                    try (InputStream decIs = appCtx.getContentResolver().openInputStream(uri)) {
                        raw = BitmapFactory.decodeStream(decIs, null, decOpts);
                    }

                    if (raw == null) {
                        break decode;
                    }

                    int rot = 0;

                    // Orientation is read from a third stream, and any failure leaves rot at 0;
                    // orientation values other than the three plain rotations, mirrored ones
                    // included, are also left unrotated.
                    try (InputStream exIs = appCtx.getContentResolver().openInputStream(uri)) {
                        if (exIs != null) {
                            ExifInterface exif = new ExifInterface(exIs);
                            int orient = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                            if (orient == ExifInterface.ORIENTATION_ROTATE_90) {
                                rot = 90;
                            } else if (orient == ExifInterface.ORIENTATION_ROTATE_180) {
                                rot = 180;
                            } else if (orient == ExifInterface.ORIENTATION_ROTATE_270) {
                                rot = 270;
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }

                    // One createBitmap call crops the centred square of the short side, scales it
                    // to 512 and rotates it. For 750x1000, side is 750, x is 0, y is 125 and scale
                    // is about 0.683, giving 512x512.
                    int side = Math.min(raw.getWidth(), raw.getHeight());
                    Matrix m = new Matrix();
                    float scale = (float) target2 / side;
                    m.postScale(scale, scale);
                    m.postRotate(rot);
                    int x = (raw.getWidth() - side) / 2;
                    int y = (raw.getHeight() - side) / 2;
                    Bitmap out = Bitmap.createBitmap(raw, x, y, side, side, m, true);

                    // createBitmap can hand back the source itself when nothing changes, so raw is
                    // recycled only when a new bitmap was made.
                    if (out != raw) {
                        raw.recycle();
                    }

                    finalBitmap = out;
                } catch (Exception ignored) {
                }

                editProfileActivity.runOnUiThread(new DispatchRunnable(editProfileActivity, finalBitmap, 7));
                return;
            case 7:
                EditProfileActivity editProfileActivity1 = (EditProfileActivity) target;
                Bitmap bitmap = (Bitmap) argument;

                // The decode may finish after the user has left the screen, so a finishing
                // activity is left untouched.
                if (!editProfileActivity1.isFinishing()) {
                    // Null means a step in kind 6 failed; the user is told the photo could not be
                    // read, and the previous selection stays as it was.
                    if (bitmap == null) {
                        ToastUtils.show(editProfileActivity1, "Foto tidak dapat dibaca, coba foto lain");
                        return;
                    }

                    editProfileActivity1.selectedBitmap = bitmap;
                    // The tag is cleared so the view no longer carries whatever it held before
                    // this local bitmap.
                    editProfileActivity1.avatarPhoto.setTag(null);
                    editProfileActivity1.avatarPhoto.setImageBitmap(bitmap);
                    editProfileActivity1.avatarPhoto.setVisibility(View.VISIBLE);
                    // The avatar pops from 70% to full size over 380 ms with an overshoot, and the
                    // save button is then re-evaluated for the new selection.
                    editProfileActivity1.avatarPhoto.setScaleX(0.7f);
                    editProfileActivity1.avatarPhoto.setScaleY(0.7f);
                    editProfileActivity1.avatarPhoto.animate().scaleX(1.0f).scaleY(1.0f)
                            .setDuration(380).setInterpolator(new OvershootInterpolator(2.5f)).start();
                    editProfileActivity1.updateSaveButton();
                }
                return;
            case 8:
                ((IntentReceiver) target).handleIntent((Intent) argument);
                return;
            case 9:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                TaskCallback taskCallback1 = (TaskCallback) argument;
                try {
                    // blockingGetToken waits for the token on the calling thread; success goes to
                    // the callback, and any exception fails the callback's future.
                    taskCallback1.onSuccess(firebaseMessaging.blockingGetToken());
                } catch (Exception exception) {
                    taskCallback1.future.fail(exception);
                }
                return;
            case 10:
                MapHolder mapHolder = (MapHolder) target;
                LatLngBounds bounds;
                // The owner is cast to HomeFragment, so this kind only works for a map holder
                // owned by that fragment.
                HomeFragment homeFragment = (HomeFragment) mapHolder.owner;
                bounds = ((LatLngBounds) argument);

                MapCallbackHolder mapCallbackHolder5 = homeFragment.googleMap;

                // A map that is not ready yet is skipped; otherwise the camera jumps, without
                // animation, to fit the bounds with 24 dp of padding.
                if (mapCallbackHolder5 != null) {
                    mapCallbackHolder5.moveCamera(MapCameraUtils.newLatLngBounds(bounds, homeFragment.dpToPx(24)));
                }

                return;
            case 11: {
                TaskSource taskSource = (TaskSource) target;
                TaskCallback callback = (TaskCallback) argument;
                try {
                    // Same shape as kind 9, but the value comes from a generic producer: its
                    // result goes to onSuccess, and any thrown exception fails the future.
                    callback.onSuccess(taskSource.produce());
                } catch (Exception exception) {
                    callback.future.fail(exception);
                }
                return;
            }
            case 12:
                JobService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false tells the job scheduler the work is done and should not be
                // rescheduled.
                service.jobFinished(params, false);
                return;

            case 13: {
                String url = (String) target;
                StringCallback callback = (StringCallback) argument;
                // A null URL is dropped, so the callback only ever receives a value.
                if (url != null) {
                    callback.onResult(url);
                }
                return;
            }
            case 14:
                StoreMapFragment storeMapFragment = (StoreMapFragment) target;
                LatLngBounds bounds1 = (LatLngBounds) argument;
                // 48 dp converted to pixels; at a density of 2.75 that is round(132.0) = 132 px.
                // Unlike kind 10, the camera animates here.
                int padding = Math.round(storeMapFragment.getResources().getDisplayMetrics().density * 48.0f);

                MapCallbackHolder mapCallbackHolder4 = storeMapFragment.googleMap;

                if (mapCallbackHolder4 != null) {
                    mapCallbackHolder4.animateCamera(MapCameraUtils.newLatLngBounds(bounds1, padding));
                }

                return;
            case 15: {
                String rawUrl = (String) target;
                ImageView imageView = (ImageView) argument;
                // Builds an ordered list of URLs to try and fetches each until one decodes.
                // Absolute URLs are tried as given; relative ones are joined to the host after
                // leading slashes are stripped, and spaces become %20 in both.
                ArrayList<String> candidates = new ArrayList<>();
                String BASE = ApiClient.hostUrl(imageView.getContext());

                if (rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) {
                    BlogImageLoader.addUrl(rawUrl.replace(" ", "%20"), candidates);
                } else {
                    String clean = rawUrl;
                    while (clean.startsWith("/")) {
                        clean = clean.substring(1);
                    }
                    BlogImageLoader.addUrl(BASE + clean.replace(" ", "%20"), candidates);
                }

                // Only the last path segment, without the query, is reused under the known
                // directories. For '/img/a b.jpg?v=2', filename becomes 'a%20b.jpg'; a value
                // ending in a slash gives an empty filename, so only the first candidate is tried.
                int qPos = rawUrl.indexOf('?');
                String pathOnly = qPos >= 0 ? rawUrl.substring(0, qPos) : rawUrl;
                String filename = pathOnly.contains("/") ? pathOnly.substring(pathOnly.lastIndexOf('/') + 1) : pathOnly;
                filename = filename.replace(" ", "%20");

                if (!filename.isEmpty()) {
                    String apiV1 = ApiClient.baseUrl(imageView.getContext());
                    BlogImageLoader.addUrl(apiV1 + "blogsimage/" + filename, candidates);

                    BlogImageLoader.addUrl(apiV1 + "renderimage/" + filename, candidates);

                    BlogImageLoader.addUrl(BASE + "storage/blogs/" + filename, candidates);

                    BlogImageLoader.addUrl(BASE + "public/storage/blogs/" + filename, candidates);

                    BlogImageLoader.addUrl(BASE + "storage/app/public/blogs/" + filename, candidates);

                    BlogImageLoader.addUrl(BASE + "public/blogs/" + filename, candidates);
                    BlogImageLoader.addUrl(BASE + "storage/" + filename, candidates);
                    BlogImageLoader.addUrl(BASE + "public/storage/" + filename, candidates);
                    BlogImageLoader.addUrl(BASE + "uploads/" + filename, candidates);
                }

                Bitmap result = null;
                for (String url2 : candidates) {
                    result = null;

                    try {
                        RequestBuilder rb = new RequestBuilder();
                        rb.url(url2);
                        rb.header("User-Agent", "Mozilla/5.0 (Linux; Android 14) BPoin/1.2.6.9");
                        rb.header("Accept", "image/webp,image/apng,image/*,*/*;q=0.8");
                        rb.method("GET", null);
                        HttpRequest httpReq = rb.build();
                        HttpClient client = BlogImageLoader.httpClient;
                        // Each attempt is a blocking GET with image Accept headers, and the
                        // response is closed in finally whatever happens while reading it.
                        HttpResponse call = new RealCall(client, httpReq).execute();

                        try {
                            if (call.isSuccessful() && call.body != null) {
                                try (InputStream is = call.body.source().inputStream(); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                                    byte[] buf = new byte[8192];
                                    boolean tooLarge = false;

                                    int numRead;
                                    while ((numRead = is.read(buf)) != -1) {
                                        // bodies over 10 MB are skipped
                                        if (baos.size() + numRead > (10 * 1024 * 1024)) {
                                            tooLarge = true;
                                            break;
                                        }

                                        baos.write(buf, 0, numRead);
                                    }

                                    // An oversized body leaves result null, and the loop moves on
                                    // to the next candidate.
                                    if (!tooLarge) {
                                        byte[] data = baos.toByteArray();
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        opts.inJustDecodeBounds = true;
                                        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                                        // After a bounds-only decode, the sample size doubles
                                        // until the longer side fits. A 4000x3000 image gives
                                        // 4000, 2000, then 1000, so inSampleSize is 4; unreadable
                                        // data leaves outWidth at -1, so the loop does not run and
                                        // the real decode returns null.
                                        opts.inSampleSize = 1;

                                        // downsample until the longer side is at most 1200 px
                                        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1200) {
                                            opts.inSampleSize *= 2;
                                        }

                                        opts.inJustDecodeBounds = false;
                                        result = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                                    }
                                }
                            }
                        } finally {
                            call.close();
                        }
                    } catch (Exception e1) {
                        // Network, read and decode errors all count as a miss for this candidate
                        // only.
                        result = null;
                    }

                    // The first bitmap that decodes wins and is cached under rawUrl, not the URL
                    // that worked, so later lookups with the same raw value hit the cache.
                    if (result != null) {
                        BlogImageLoader.cache.put(rawUrl, result);
                        break;
                    }
                }

                // The result, null when every candidate failed, is handed to a kind-1
                // BitmapRunnable on the view's message queue.
                imageView.post(new BitmapRunnable(rawUrl, imageView, result, 1));
                return;
            }
            case 16:
                OtpActivity otpActivity = (OtpActivity) target;
                String str = (String) argument;

                // Opens PIN setup in register mode, forwarding all of this screen's extras plus
                // the uuid and the OTP string; its result returns through resultLauncher.
                if (!otpActivity.isFinishing()) {
                    otpActivity.resultLauncher.launch(
                            new Intent(otpActivity, PinSetupActivity.class)
                                    .putExtras(otpActivity.getIntent())
                                    .putExtra("extra_mode", "register")
                                    .putExtra("extra_uuid", otpActivity.uuid)
                                    .putExtra("extra_otp", str));
                    otpActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                return;
            case 17:
                PinPadView pinPadView = (PinPadView) target;
                TextView view = (TextView) argument;

                // The primary colour is passed for both colour arguments, the text is white (-1 is
                // 0xFFFFFFFF), and the box flips in from edge-on over 160 ms.
                int c = pinPadView.colorPrimary;
                view.setBackground(pinPadView.makeBoxDrawable(c, c, 2));
                view.setTextColor(-1);
                view.setRotationY(-90.0f);
                view.animate().rotationY(0.0f).setStartDelay(0).setDuration(160).setInterpolator(new DecelerateInterpolator()).start();
                return;
            case 18: {
                PinSetupActivity pinSetupActivity = (PinSetupActivity) target;
                Class cls = (Class) argument;

                // Nothing starts from a finishing or destroyed activity; NEW_TASK with CLEAR_TASK
                // wipes the back stack, so Back cannot return to setup.
                if (!pinSetupActivity.isFinishing() && !pinSetupActivity.isDestroyed()) {
                    Intent intent = new Intent(pinSetupActivity, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Only the login-PIN destination receives the phone number.
                    if (cls == LoginPinActivity.class) {
                        intent.putExtra("extra_phone", pinSetupActivity.phone);
                    }

                    pinSetupActivity.startActivity(intent);
                    pinSetupActivity.finish();
                    pinSetupActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                return;
            }
            case 19: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                Dialog dialog = (Dialog) argument;

                // The dialog is dismissed first, even when the fragment is no longer attached.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (profileFragment.isAdded()) {
                    TaskDispatcher dispatcher2 = profileFragment.sessionPrefs;
                    // Keeps only the login phone and full name: both are read, all session
                    // preferences are cleared, and the two are written back in one apply();
                    // missing values return as empty strings.
                    String phoneVal = ((SharedPreferences) dispatcher2.first).getString("login_phone", "");
                    String fullname = ((SharedPreferences) dispatcher2.first).getString("fullname", "");
                    ((SharedPreferences) dispatcher2.first).edit()
                            .clear()
                            .putString("login_phone", phoneVal)
                            .putString("fullname", fullname)
                            .apply();
                    // Cache, session and activity state are reset before MainActivity restarts as
                    // a fresh task with fades.
                    CacheUtils.clearCache((Context) dispatcher2.second);
                    AppUtils.clearSession((Context) dispatcher2.second);
                    ActivityUtils.reset();
                    Intent intent = new Intent(profileFragment.requireContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    profileFragment.startActivity(intent);
                    profileFragment.requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                return;
            }
            case 20: {
                Context context = (Context) target;
                String rawUrl1 = (String) argument;
                // The disk cache is checked first: a file older than 604800000 ms (7 days) is
                // deleted, and a file that does not decode is deleted so it will be fetched again.
                File file = PromoImageLoader.cacheFile(context, rawUrl1);
                Bitmap cached = null;

                if (file.exists()) {
                    // disk cache entries expire after 7 days
                    if (System.currentTimeMillis() - file.lastModified() > 604800000L) {
                        file.delete();
                    } else {
                        try (FileInputStream in = new FileInputStream(file); ByteArrayOutputStream bao = new ByteArrayOutputStream()) {
                            byte[] chunk = new byte[16384];
                            int n;

                            while ((n = in.read(chunk)) != -1) {
                                bao.write(chunk, 0, n);
                            }

                            cached = PromoImageLoader.decodeBitmap(bao.toByteArray());

                            if (cached == null) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            // A read error counts as a miss but keeps the file on disk.
                            cached = null;
                        }
                    }
                }

                if (cached == null) {
                    String promoBase = ApiClient.hostUrl(context);
                    SharedPreferences prefs = context.getSharedPreferences("bpoin_image", Context.MODE_PRIVATE);
                    // The prefix that last served an image is tried first, but only while it still
                    // starts with the current host, so a changed host setting does not keep using
                    // stale locations.
                    String lastWorking = prefs.getString("working_prefix", null);
                    ArrayList<String> candidates = new ArrayList<>();
                    String base = rawUrl1.trim();
                    int qMark = base.indexOf('?');
                    String noQuery = qMark >= 0 ? base.substring(0, qMark) : base;
                    String filename = noQuery.contains("/") ? noQuery.substring(noQuery.lastIndexOf('/') + 1) : noQuery;
                    filename = filename.replace(" ", "%20");

                    if (lastWorking != null && lastWorking.startsWith(promoBase)) {
                        PromoImageLoader.addUrl(lastWorking + filename, candidates);
                    }

                    // Next come two API endpoints, then the raw value itself, then each fixed
                    // directory on the host, in that order.
                    String apiV1 = ApiClient.baseUrl(context);
                    PromoImageLoader.addUrl(apiV1 + "renderimage/" + filename, candidates);

                    PromoImageLoader.addUrl(apiV1 + "eventAndKalender/" + filename, candidates);

                    String trimmed1 = base;
                    if (trimmed1.startsWith("http://") || trimmed1.startsWith("https://")) {
                        PromoImageLoader.addUrl(trimmed1.replace(" ", "%20"), candidates);
                    } else {
                        while (trimmed1.startsWith("/")) {
                            trimmed1 = trimmed1.substring(1);
                        }

                        PromoImageLoader.addUrl(promoBase + trimmed1.replace(" ", "%20"), candidates);
                    }

                    String[] dirs = new String[]{"storage/promo/", "public/storage/promo/", "public/promo/", "uploads/", "storage/", "public/uploads/", "public/storage/", "storage/app/public/promo/", "storage/app/public/", "assets/uploads/", "assets/images/", "assets/banner/", "images/", "banner/", "banners/", "files/"};

                    for (String dir : dirs) {
                        PromoImageLoader.addUrl(promoBase + dir + filename, candidates);
                    }

                    for (String d : candidates) {
                        byte[] rawBytes = null;

                        try {
                            RequestBuilder rb = new RequestBuilder();
                            rb.url(d);
                            rb.header("User-Agent", "Mozilla/5.0 (Linux; Android 14) BPoin/1.2.6.9");
                            rb.header("Accept", "image/webp,image/apng,image/*,*/*;q=0.8");
                            rb.method("GET", null);
                            HttpRequest httpReq = rb.build();
                            HttpClient client = PromoImageLoader.buildClient(context);
                            HttpResponse call = new RealCall(client, httpReq).execute();

                            try {
                                if (call.isSuccessful() && call.body != null) {
                                    try (InputStream is = call.body.source().inputStream(); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                                        byte[] buf = new byte[16384];
                                        boolean tooLarge = false;

                                        int numRead;
                                        while ((numRead = is.read(buf)) != -1) {
                                            // bodies over 10 MB are skipped
                                            if (baos.size() + numRead > (10 * 1024 * 1024)) {
                                                tooLarge = true;
                                                break;
                                            }

                                            baos.write(buf, 0, numRead);
                                        }

                                        // A body over the limit leaves rawBytes null, so this
                                        // candidate is skipped.
                                        if (!tooLarge) {
                                            rawBytes = baos.toByteArray();
                                        }
                                    }
                                }
                            } finally {
                                call.close();
                            }
                        } catch (Exception e1) {
                            e1.getMessage();
                            rawBytes = null;
                        }

                        if (rawBytes != null) {
                            Bitmap decoded = PromoImageLoader.decodeBitmap(rawBytes);

                            if (decoded != null) {
                                // Bytes go to a .tmp file that is then renamed over the cache
                                // file, so an interrupted write does not leave a partial file
                                // under the real name; if writing or renaming fails, the temp file
                                // is removed and the decoded bitmap is still used.
                                File outFile = PromoImageLoader.cacheFile(context, rawUrl1);
                                File tmpFile = new File(outFile.getPath() + ".tmp");

                                cacheWrite:
                                {
                                    try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                                        fos.write(rawBytes);
                                    } catch (Exception ignored) {
                                        tmpFile.delete();
                                        break cacheWrite;
                                    }

                                    if (!tmpFile.renameTo(outFile)) {
                                        tmpFile.delete();
                                    }
                                }

                                String hit = d.substring(0, d.lastIndexOf('/') + 1);

                                if (!hit.equals(lastWorking)) {
                                    context.getSharedPreferences("bpoin_image", Context.MODE_PRIVATE).edit().putString("working_prefix", hit).apply();
                                }

                                cached = decoded;
                                break;
                            }
                        }
                    }

                    if (cached == null) {
                        Log.w("PromoImageLoader", "Failed to load promo image from any URL for raw: " + rawUrl1);
                    }
                }

                // A success goes into the memory cache and clears any earlier failure time; a
                // failure records the current time for this URL.
                if (cached != null) {
                    PromoImageLoader.cache.put(rawUrl1, cached);
                    PromoImageLoader.failedAt.remove(rawUrl1);
                } else {
                    PromoImageLoader.failedAt.put(rawUrl1, System.currentTimeMillis());
                }

                // Callers that asked for this URL while it loaded are listed in waiters; removing
                // the list under the lock hands it to exactly one thread, and each waiter gets the
                // same result, possibly null, on its own handler.
                ConcurrentHashMap<String, List<ImageTarget>> arrayList = PromoImageLoader.waiters;

                List<ImageTarget> purpuses;
                synchronized (arrayList) {
                    purpuses = arrayList.remove(rawUrl1);
                }

                if (purpuses != null) {

                    for (ImageTarget purpose: purpuses) {
                        purpose.handler.post(new DispatchTask(cached, purpose, rawUrl1, 6));
                    }
                }

                return;
            }
            case 21:
                QrPresenter presenter = (QrPresenter) target;
                QrFragment fired = (QrFragment) presenter.view;
                String meta = (String) argument;

                // Only an attached fragment is updated; any open QR dialog is closed before the
                // inline code is shown.
                if (fired.isAdded()) {
                    if (fired.qrDialog != null) {
                        fired.qrDialog.dismiss();
                    }

                    // Switches to the QR state: loading, error and retry are hidden, the container
                    // and image are shown, and the code is rendered from the argument.
                    fired.titleText.setText("QR Pembayaran");
                    fired.descriptionText.setText("Scan QR ini di kasir untuk menukar koin");
                    fired.setInfoVisible(true);
                    fired.noteText.setText("Jangan bagikan QR ini ke siapa pun");
                    fired.noteText.setVisibility(View.VISIBLE);
                    fired.loadingView.setVisibility(View.GONE);
                    fired.errorView.setVisibility(View.GONE);
                    fired.qrContainer.setVisibility(View.VISIBLE);
                    fired.retryButton.setVisibility(View.GONE);
                    fired.qrImageView.setVisibility(View.VISIBLE);
                    fired.showQr(meta, false);
                    // The card fades in from 85% scale over 300 ms.
                    fired.qrCard.setAlpha(0.0f);
                    fired.qrCard.setScaleX(0.85f);
                    fired.qrCard.setScaleY(0.85f);
                    fired.qrCard.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                            .setDuration(300).start();
                    fired.setLoading(true);
                    // The code expires 300000 ms (five minutes) from now on the elapsed-realtime
                    // clock, which wall-clock changes do not affect. A refresh already queued is
                    // removed, then refreshRunnable runs once immediately.
                    fired.expiresAt = SystemClock.elapsedRealtime() + 300000L;
                    fired.handler.removeCallbacks(fired.refreshRunnable);
                    fired.refreshRunnable.run();
                }

                return;
            case 22:
                ((MapCameraUtils) target).applyTypeface((Typeface) argument);
                return;
        }
        // Fallback for every other kind: sets the label text, shifts it 8 dp down, then slides it
        // back up while fading to full opacity over 260 ms.
        TextView label = (TextView) target;
        String message = (String) argument;
        label.setText(message);
        label.setTranslationY(MiscUtils.dpToPx(label, 8.0f));
        label.animate().alpha(1.0f).translationY(0.0f).setDuration(260).setInterpolator(new DecelerateInterpolator()).start();
    }
}
