// Stand-in for appcompat's AlertController: the alert's parts (title, message, list or custom view,
// buttons) and installContent, which lays them out in the dialog as a plain vertical panel.
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DialogContentController {
    public final Dialog dialog;
    public CharSequence title;
    public TextView titleView;
    public View customTitleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public View view;
    public boolean viewSpacingSpecified;
    public ListView listView;
    public ListAdapter adapter;
    public int checkedItem = -1;
    // Layouts for the list and its rows; the list has no layout of its own here.
    public int listLayout;
    public int listItemLayout = android.R.layout.select_dialog_item;
    public int singleChoiceLayout = android.R.layout.select_dialog_singlechoice;
    private final CharSequence[] buttonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];

    public DialogContentController(Dialog dialog) {
        this.dialog = dialog;
    }

    /** which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL (-1, -2, -3). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // A which outside -1 to -3 throws ArrayIndexOutOfBoundsException here, while
        // AlertController's setButton throws IllegalArgumentException for an unknown button.
        buttonText[-which - 1] = text;
        buttonListener[-which - 1] = listener;
    }

    /**
     * Views are built in code with fixed sizes, while AlertController inflates its alert layout
     * resource and fills the views it finds there.
     */
    public void installContent() {
        android.content.Context context = dialog.getContext();
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad / 3);
        if (customTitleView != null) {
            panel.addView(customTitleView);
        } else if (title != null || icon != null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20f);
            row.addView(iconView);
            row.addView(titleView);
            panel.addView(row);
        }
        if (message != null) {
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16f);
            messageView.setPadding(0, pad / 2, 0, 0);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(messageView);
            panel.addView(scroll);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            if (checkedItem >= 0) listView.setItemChecked(checkedItem, true);
            panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            panel.addView(view);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Shown right to left as positive, negative, neutral, like an alert's button bar.
        for (int i = 2; i >= 0; i--) {
            if (buttonText[i] == null) continue;
            Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
            button.setText(buttonText[i]);
            int which = -i - 1;
            button.setOnClickListener(v -> {
                if (buttonListener[-which - 1] != null) buttonListener[-which - 1].onClick(dialog, which);
                dialog.dismiss();
            });
            buttons.addView(button);
        }
        panel.addView(buttons);
        dialog.setContentView(panel);
    }
}
