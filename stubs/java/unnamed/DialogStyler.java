// Stand-in for the material dialog styling: a full-screen transparent window around a dim view
// holding the card; a tap on the dim area outside the card cancels the dialog.
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class DialogStyler {
    public static void apply(Dialog dialog, View dimView, View card, float dimAmount) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dimView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        dimView.setOnClickListener(v -> dialog.cancel());
        // Taps on the card itself are kept from reaching the dim view.
        card.setClickable(true);
    }
}
