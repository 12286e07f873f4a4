package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes a sheet: kind 0 the avatar source sheet, kind 1 the notification detail sheet.
 */
public final class DialogAction implements View.OnClickListener {
    public final DialogInterface dialog;

    public DialogAction(DialogInterface dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
