// Stand-in for androidx DialogFragment's dialog fields.
package unnamed;

import android.app.Dialog;

public class FragmentHost {
    public Dialog dialog;
    // Set while the dialog is kept for the fragment's view.
    public boolean dialogRetained;
}
