/*
 * Task that puts a bitmap into an ImageView only while the view's tag still equals the tag
 * captured at creation, so a view whose tag has changed since then keeps its current image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class BitmapRunnable implements Runnable {
    public final int mode;
    public final String tag;
    public final ImageView imageView;
    public final Bitmap bitmap;

    public BitmapRunnable(String str, ImageView imageView, Bitmap bitmap, int i) {
        this.mode = i;
        this.tag = str;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    public final void run() {
        int i = this.mode;
        Bitmap bitmap = this.bitmap;
        ImageView imageView = this.imageView;
        String str = this.tag;
        // Mode 0 sets the bitmap even when it is null and also makes the view visible. Any other
        // mode skips a null bitmap and leaves visibility alone. The captured tag must be non-null,
        // because equals is called on it.
        switch (i) {
            case 0:
                if (str.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                if (str.equals(imageView.getTag()) && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
        }
    }
}
