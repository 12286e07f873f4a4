package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Promo and banner images: memory cache, a 7-day disk cache, one download per image however many
 * views wait for it (DispatchRunnable 20 does the download), and a pause after a failure.
 */
public final class PromoImageLoader {
    public static final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    /** When each image last failed to load; it is not tried again for a minute. */
    public static final Map<String, Long> failedAt = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, List<ImageTarget>> waiters = new ConcurrentHashMap<>();
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static HttpClient client;

    /** Shows the image of rawUrl in view (tagged with it), loading it when needed. */
    public static void load(ImageView view, String rawUrl, Runnable onLoaded) {
        if (rawUrl == null || rawUrl.trim().isEmpty()) return;
        view.setTag(rawUrl);
        Bitmap cached = cache.get(rawUrl);
        if (cached != null) {
            view.setImageBitmap(cached);
            view.setVisibility(ImageView.VISIBLE);
            if (onLoaded != null) onLoaded.run();
            return;
        }
        Long failed = failedAt.get(rawUrl);
        if (failed != null && System.currentTimeMillis() - failed < 60_000L) return;
        ImageTarget target = new ImageTarget(view, new Handler(Looper.getMainLooper()), onLoaded);
        boolean first;
        synchronized (waiters) {
            List<ImageTarget> list = waiters.get(rawUrl);
            first = list == null;
            if (first) {
                list = new ArrayList<>();
                waiters.put(rawUrl, list);
            }
            list.add(target);
        }
        if (first) executor.execute(new DispatchRunnable(view.getContext().getApplicationContext(), rawUrl, 20));
    }

    /** Adds a candidate URL once. */
    public static void addUrl(String url, ArrayList<String> candidates) {
        if (url != null && !url.isEmpty() && !candidates.contains(url)) candidates.add(url);
    }

    /** The client for image downloads, shared, with short timeouts. */
    public static synchronized HttpClient buildClient(Context context) {
        if (client == null) {
            client = new HttpClient();
            client.connectTimeoutMillis = 10_000;
            client.readTimeoutMillis = 20_000;
        }
        return client;
    }

    /** The disk cache file of an image, named by the hash of its raw URL. */
    public static File cacheFile(Context context, String rawUrl) {
        File dir = new File(context.getCacheDir(), "promo_images");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, Integer.toHexString(rawUrl.hashCode()) + "_" + rawUrl.length() + ".img");
    }

    /** Decodes at most 1200 px on the longer side; null when the bytes are no image. */
    public static Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > 1200) opts.inSampleSize *= 2;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }
}
