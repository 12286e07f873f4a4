// Stand-in for appcompat's AlertController.AlertParams: what DialogBuilder collects before it
// builds the dialog.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Only holds the fields; androidx's AlertParams also has apply, which copies them into an
 * AlertController.
 */
public final class DialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public CharSequence title;
    public View customTitle;
    public Drawable icon;
    public CharSequence message;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean singleChoice;
    public int checkedItem = -1;
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener keyListener;

    public DialogParams(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
