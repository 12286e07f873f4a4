package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Loads blog images for the news screens: a memory cache by raw URL, downloads on a small pool
 * (DispatchRunnable case 15 tries the candidate URLs), and the view's tag guards against a recycled
 * view getting an older image.
 */
public final class BlogImageLoader {
    /** First src attribute of an img tag in article HTML. */
    public static final Pattern IMAGE_PATTERN = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    public static final HttpClient httpClient = new HttpClient();
    /**
     * At most three downloads run at once, and further loads wait in the queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** Bitmaps by raw URL, sized by bytes: an eighth of the heap. */
    public static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Adds url to the candidates once, in order. */
    public static void addUrl(String url, ArrayList<String> candidates) {
        if (url != null && !url.isEmpty() && !candidates.contains(url)) {
            candidates.add(url);
        }
    }

    public static void load(ImageView view, String url) {
        String raw = url == null ? "" : url.trim();
        // The tag is set before every return, even for an empty URL, so a download still running
        // for this view's earlier URL no longer matches it.
        view.setTag(raw);
        if (raw.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = cache.get(raw);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Cleared first so a recycled view does not show its previous image while downloading.
        view.setImageDrawable(null);
        executor.execute(new DispatchRunnable(raw, view, 15));
    }

    /**
     * The image URL held by a response value: a non-empty string, the first usable entry of an
     * array, or the url/path keys of an object; "" when there is none.
     */
    public static String extractImageUrl(JsonElement element) {
        if (element == null || element instanceof JsonNull) {
            return "";
        }
        if (element instanceof JsonPrimitive) {
            String value = element.getAsString();
            // The string "null" in any case counts as absent. The value is returned trimmed.
            return value == null || value.trim().equalsIgnoreCase("null") ? "" : value.trim();
        }
        if (element instanceof JsonArray) {
            for (Object o : element.getAsJsonArray().elements) {
                String url = extractImageUrl((JsonElement) o);
                if (!url.isEmpty()) {
                    return url;
                }
            }
            return "";
        }
        if (element instanceof JsonObjectWrapper) {
            JsonObjectWrapper object = element.getAsJsonObject();
            // Keys are tried in this order, and each may itself hold a nested array or object.
            for (String key : new String[]{"url", "full_url", "fullpath", "path", "src", "image", "file"}) {
                String url = extractImageUrl(object.get(key));
                if (!url.isEmpty()) {
                    return url;
                }
            }
        }
        return "";
    }
}
