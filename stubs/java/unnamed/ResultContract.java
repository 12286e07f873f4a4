// Stand-in for androidx ActivityResultContracts, one class switching on kind:
// 0 picks an image (PickRequest in, Uri or null out), 1 requests permissions (String or String[]
// in, Map<String, Boolean> out), 3 starts an Intent or IntentSender for a result (the result code
// out, as an Integer), 4 takes a picture into a Uri (Boolean out: saved or not).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.LinkedHashMap;

public final class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public void launch(DispatchHost host, int requestCode, Object input) {
        switch (kind) {
            case 1: {
                // A lone String is wrapped as a one-item array, so a single permission also gives
                // the map; androidx's RequestPermission contract gives a Boolean instead.
                String[] permissions = input instanceof String ? new String[] {(String) input} : (String[]) input;
                LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
                for (String permission : permissions) {
                    granted.put(permission, host.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
                }
                // Already granted: the result is posted at once, with no system dialog.
                if (!granted.containsValue(false)) {
                    host.handler.post(new HostTask(new SynchronousResult(requestCode, granted), host));
                } else {
                    host.requestPermissions(permissions, requestCode);
                }
                return;
            }
            case 3:
                if (input instanceof IntentSender) {
                    try {
                        host.startIntentSenderForResult((IntentSender) input, requestCode, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        host.handler.post(new HostTask(new SynchronousResult(requestCode, Activity.RESULT_CANCELED), host));
                    }
                } else {
                    host.startActivityForResult((Intent) input, requestCode);
                }
                return;
            case 4:
                host.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input), requestCode);
                return;
            default: {
                boolean photoPicker = Build.VERSION.SDK_INT >= 33;
                Intent intent = new Intent(photoPicker ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_GET_CONTENT);
                if (((PickRequest) input).mediaType instanceof ImageFilter) {
                    intent.setType("image/*");
                } else if (!photoPicker) {
                    intent.setType("*/*");
                }
                host.startActivityForResult(intent, requestCode);
            }
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        switch (kind) {
            case 3:
                // Only the result code comes back, where androidx's StartActivityForResult gives
                // an ActivityResult with the code and the data Intent.
                return resultCode;
            case 4:
                return resultCode == Activity.RESULT_OK;
            default:
                return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
    }

    public Object parsePermissions(String[] permissions, int[] grantResults) {
        LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }
}
