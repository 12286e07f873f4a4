package unnamed;

import android.content.DialogInterface;

/**
 * End action of a card's closing animation: kind 0 dismisses the dialog once the card is gone.
 */
public final class TaggedRunnable implements Runnable {
    public final DialogInterface dialog;

    public TaggedRunnable(DialogInterface dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
