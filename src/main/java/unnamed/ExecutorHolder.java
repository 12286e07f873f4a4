/*
 * Keeps customer avatars as JPEG files in an "avatar" folder under the app's files dir and shows
 * them in ImageViews. loadInto shows a cached copy at once. When the customer has an avatar value,
 * it also queues a download on one shared single-thread executor, so downloads run one at a time
 * in the order they were submitted. saveBitmap writes to a temporary file and renames it onto the
 * destination only after the stream is closed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Cari file di cache untuk customer yang diberikan.
     */
    public static File getAvatarFile(Context ctx, JsonObjectWrapper customer) {
        String cuCode = ActivityUtils.optString(customer, "cu_code");
        // Without a cu_code there is no cache file: null is returned before the folder is created.
        if (cuCode.isEmpty()) return null;

        File dir = new File(ctx.getFilesDir(), "avatar");
        if (!dir.exists()) dir.mkdirs();
        // Every char other than an ASCII letter, a digit, '_' or '-' becomes '_', so "AB/12 x"
        // gives "AB_12_x.jpg".
        return new File(dir, cuCode.replaceAll("[^A-Za-z0-9_-]", "_") + ".jpg");
    }

    /**
     * Load (dengan cache persistent) ke dalam ImageView.
     */
    public static void loadInto(ImageView view, JsonObjectWrapper customer) {
        Context ctx = view.getContext().getApplicationContext();
        File file = getAvatarFile(ctx, customer);
        String avatarStr = ActivityUtils.optString(customer, "avatar");

        String url = null;
        if (!avatarStr.isEmpty()) {
            // A value that is not an absolute http or https URL is treated as a name under the API
            // base URL, e.g. "a b.jpg" becomes baseUrl + "avatar/a%20b.jpg".
            url = (avatarStr.startsWith("http://") || avatarStr.startsWith("https://"))
                    ? avatarStr
                    : ApiClient.baseUrl(ctx) + "avatar/" + Uri.encode(avatarStr);
        }
        // With no URL the tag is the file path, and it is the text "null" when the file is null as
        // well.
        final String tag = url != null ? url : String.valueOf(file);
        view.setTag(tag);

        // Jika file cache ada, tampilkan langsung.
        if (file != null && file.exists()) {
            Bitmap b = BitmapFactory.decodeFile(file.getPath());
            if (b != null) {
                view.setImageBitmap(b);
                view.setVisibility(View.VISIBLE);
            }
        } else if (url == null) {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        }
        if (url == null) return;

        // Tugas unduh dijalankan di background.
        AvatarDownloadTask loader = new AvatarDownloadTask(ctx, url, file, view);
        EXECUTOR.execute(loader);
    }

    public static boolean saveBitmap(Bitmap bitmap, File dest) {
        File tmp = new File(dest.getPath() + ".tmp");
        // Try-with-resources closes the stream before the rename below, so all the JPEG bytes
        // (quality 88) are in the temp file before it moves.
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 88, out);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        // If the rename fails, dest is deleted and the rename is tried once more. A second failure
        // removes the temp file and returns false.
        if (!tmp.renameTo(dest)) {
            dest.delete();
            if (!tmp.renameTo(dest)) {
                tmp.delete();
                return false;
            }
        }
        return true;
    }

}
