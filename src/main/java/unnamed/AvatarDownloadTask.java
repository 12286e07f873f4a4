/*
 * Fetches an image URL over HTTP, caches the decoded bitmap to a file and shows it on an
 * ImageView. run blocks on the calling thread for the download, then posts the display step to the
 * main handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a member's avatar, keeps it in the avatar cache file and shows it in the view when
 * the view still waits for that URL.
 */
public final class AvatarDownloadTask implements Runnable {
    public final String url;
    public final File file;
    public final ImageView view;

    public AvatarDownloadTask(Context context, String url, File file, ImageView view) {
        this.url = url;
        this.file = file;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            try {
                // Integer division keeps the status class: 200 and 204 give 2 and are decoded,
                // while 304 gives 3 and is skipped.
                if (connection.getResponseCode() / 100 == 2) {
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any network or decode error counts as no image, so the view and the cache stay
            // unchanged.
            bitmap = null;
        }
        if (bitmap == null) return;
        // A null file skips caching but still shows the image.
        if (file != null) ExecutorHolder.saveBitmap(bitmap, file);
        Bitmap shown = bitmap;
        ExecutorHolder.MAIN_HANDLER.post(() -> {
            // The tag holds the URL the view waits for now; a view rebound meanwhile drops this
            // older result.
            if (url.equals(view.getTag())) {
                view.setImageBitmap(shown);
                view.setVisibility(View.VISIBLE);
            }
        });
    }
}
