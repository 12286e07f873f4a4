// Stand-in for appcompat's AlertDialog: a platform Dialog whose content the controller lays out
// when it is first shown.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

public final class ThemedDialog extends Dialog {
    public final DialogContentController controller;

    public ThemedDialog(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        this.controller = new DialogContentController(this);
    }

    /** A theme id of 0 means the context theme's alertDialogTheme. */
    public static int resolveTheme(Context context, int theme) {
        if (theme != 0) return theme;
        TypedValue value = new TypedValue();
        // Reads the platform alertDialogTheme attribute; appcompat reads its own
        // R.attr.alertDialogTheme.
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        controller.installContent();
    }
}
