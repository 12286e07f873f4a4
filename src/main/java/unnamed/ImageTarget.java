package unnamed;

import android.os.Handler;
import android.widget.ImageView;

/**
 * An image view waiting for a promo image, with the handler to reach it on and what to run once
 * the image is shown.
 */
public final class ImageTarget {
    /**
     * This plain holder keeps the view referenced until the image arrives.
     */
    public final ImageView imageView;
    public final Handler handler;
    public final Runnable onLoaded;

    public ImageTarget(ImageView imageView, Handler handler, Runnable onLoaded) {
        this.imageView = imageView;
        this.handler = handler;
        this.onLoaded = onLoaded;
    }
}
