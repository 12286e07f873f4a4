/*
 * Handles the two choices of an avatar bottom sheet, selected by the mode given at construction.
 * Mode 0 prepares a fresh JPEG file in the app cache, exposes it through a FileProvider URI stored
 * on the activity, and launches the activity's galleryLauncher with that URI. Any other mode
 * builds an image-only pick request and launches the activity's cameraLauncher. Both paths dismiss
 * the dialog first. Mode 0 reports failures as toasts.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.customer.basmalah.EditProfileActivity;

import java.io.File;

public final class AvatarSourceListener implements View.OnClickListener {
    /**
     * 0 selects the capture-to-file path; every other value selects the image picker path.
     */
    public final int mode;
    public final EditProfileActivity activity;
    public final BottomSheetDialog dialog;

    public AvatarSourceListener(EditProfileActivity activity, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        BottomSheetDialog dialog = this.dialog;
        EditProfileActivity activity = this.activity;
        switch (mode) {
            case 0:
                dialog.dismiss();
                try {
                    // The "camera" subfolder of the cache directory is created on demand. It must
                    // exist before the file URI below is handed out.
                    File cacheDir = new File(activity.getCacheDir(), "camera");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The millisecond timestamp gives each capture its own name, so an earlier
                    // avatar file is not overwritten.
                    File cameraFile = new File(cacheDir, "avatar_" + System.currentTimeMillis() + ".jpg");

                    // The authority is the package name plus ".fileprovider", and it must match a
                    // declared FileProvider. If it does not, getUriForFile throws, and the generic
                    // catch below shows a toast.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
                    // The URI is kept on the activity so the result handler can later find where
                    // the image was written.
                    activity.cameraUri = uri;
                    activity.galleryLauncher.launch(uri);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(activity, "Aplikasi kamera tidak ditemukan");
                } catch (Exception e) {
                    ToastUtils.showToast(activity, "Tidak dapat membuka kamera");
                }
                return;
            default:
                dialog.dismiss();
                ResultLauncher cameraLauncher = activity.cameraLauncher;
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33 || sdk >= 30 && WindowInsetsHelper.getExtensionVersion() >= 2) {
                    MediaStore.getPickImagesMaxLimit();
                }
                PickOption pickOption = PickOption.DEFAULT;
                // The media type is set to the any-media filter first and then replaced with the
                // image filter below, so only images are requested.
                PickRequest request = new PickRequest();
                request.mediaType = AnyMediaFilter.INSTANCE;
                if (sdk >= 33 || sdk >= 30 && WindowInsetsHelper.getExtensionVersion() >= 2) {
                    MediaStore.getPickImagesMaxLimit();
                }
                request.mediaType = ImageFilter.INSTANCE;
                request.option = pickOption;
                cameraLauncher.launch(request);
                return;
        }
    }
}
