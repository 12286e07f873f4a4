// Stand-in for the item click listener AlertController.AlertParams puts on an alert's list: tells
// the params' listener which item was picked and, unless the list is single-choice, closes the
// dialog.
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final DialogContentController controller;

    public ListItemClickListener(DialogParams params, DialogContentController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.itemClickListener.onClick(controller.dialog, position);
        if (!params.singleChoice) controller.dialog.dismiss();
    }
}
