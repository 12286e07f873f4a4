/*
 * Bundles several unrelated helpers behind two shared fields: a dialog parameter holder that
 * buildDialog turns into a themed dialog, a fixed-size object pool driven by acquire and release,
 * a cursor over a list, a click action that moves a bottom sheet, and a response callback that
 * retries or reports a PIN change. Each constructor stores one object in data and one int in
 * count. Each method casts data to the single type it expects, so a method works only on an
 * instance whose constructor stored that type.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.customer.basmalah.ChangePinActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogBuilder implements ViewAction, Callback {
    /**
     * Holds a DialogParams, an Object[] pool, a List, a BottomSheetBehavior or a
     * ChangePinActivity, depending on which constructor built the instance.
     */
    public final Object data;
    /**
     * Means the dialog theme, the pool fill level, the list cursor, the sheet state or the retry
     * selector, depending on the same role as data.
     */
    public int count;

    public DialogBuilder(Context context) {
        // The theme is resolved twice, first from 0 and then from that result; the second result
        // themes the wrapped context, while count keeps the first for buildDialog.
        int theme = ThemedDialog.resolveTheme(context, 0);
        this.data = new DialogParams(new ContextThemeWrapper(context, ThemedDialog.resolveTheme(context, theme)));
        this.count = theme;
    }

    /**
     * Works as a stack: with count 3 it returns slot 2, nulls that slot so the pool keeps no
     * reference to the handed-out object, and leaves count at 2. An empty pool returns null.
     */
    public Object acquire() {
        Object[] pool = (Object[]) data;
        int used = count;
        if (used <= 0) return null;
        Object o = pool[used - 1];
        pool[count - 1] = null;
        count--;
        return o;
    }

    @Override
    public boolean handleViewAction(View view) {
        ((BottomSheetBehavior) data).setState(count);
        return true;
    }

    /**
     * Copies the collected parameters into the controller of a new dialog themed with count. Each
     * controller field is set, but a matching view is updated only when it is not null.
     */
    public ThemedDialog buildDialog() {
        DialogParams params = (DialogParams) data;
        ThemedDialog dialog = new ThemedDialog(params.context, count);
        DialogContentController controller = dialog.controller;
        // A custom title view replaces both the title text and the icon, and those two are skipped
        // when it is set.
        if (params.customTitle != null) {
            controller.customTitleView = params.customTitle;
        } else {
            if (params.title != null) {
                controller.title = params.title;
                if (controller.titleView != null) {
                    controller.titleView.setText(params.title);
                }
            }
            if (params.icon != null) {
                controller.icon = params.icon;
                if (controller.iconView != null) {
                    controller.iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(params.icon);
                }
            }
        }
        if (params.message != null) {
            controller.message = params.message;
            if (controller.messageView != null) {
                controller.messageView.setText(params.message);
            }
        }
        if (params.positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        if (params.adapter != null) {
            AlertController$RecycleListView list = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            // Single-choice rows get their own item layout; otherwise the plain list item layout
            // is used.
            int layout = params.singleChoice ? controller.singleChoiceLayout : controller.listItemLayout;
            ListAdapter adapter = params.adapter;
            if (adapter == null) {
                adapter = new SimpleItemAdapter(params.context, layout, android.R.id.text1, null);
            }
            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                list.setOnItemClickListener(new ListItemClickListener(params, controller));
            }
            if (params.singleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE, so at most one row stays checked.
                list.setChoiceMode(1);
            }
            controller.listView = list;
        }
        if (params.view != null) {
            controller.view = params.view;
            controller.viewSpacingSpecified = false;
        }
        dialog.setCancelable(params.cancelable);
        // Touch-outside cancelling is turned on only for cancelable dialogs; otherwise the
        // dialog's default is left.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Any cancel and dismiss listeners are cleared on the new dialog.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        if (params.keyListener != null) {
            dialog.setOnKeyListener(params.keyListener);
        }
        return dialog;
    }

    /**
     * Ignores a response that arrives after the activity is finishing. On a successful body it
     * completes the PIN change. Otherwise a positive count sends the same new PIN again with a
     * PinRetryCallback that is told whether the body was missing. A count of zero or less shows
     * the server's message, or a fixed busy message when there is no body.
     */
    @Override
    public void onResponse(PendingRequest request, Response response) {
        ChangePinActivity activity = (ChangePinActivity) data;
        if (activity.isFinishing()) return;
        JsonObjectWrapper body = ToastUtils.bodyOf(response);
        if (ToastUtils.isSuccess(body)) {
            ChangePinActivity.onPinChanged(activity);
            return;
        }
        if (count > 0) {
            boolean emptyBody = body == null;
            activity.buildPinRequest(activity.newPin).enqueue(new PinRetryCallback(activity, emptyBody, body, null));
        } else {
            String msg;
            if (body == null) {
                msg = "Server sedang sibuk, coba lagi";
            } else {
                msg = ToastUtils.messageOf(body);
            }
            activity.showError(msg);
        }
    }

    /**
     * Holds while the cursor is below the list size; with the no-argument constructor, count 1
     * against a one-entry list gives false at once.
     */
    public boolean hasRemaining() {
        return count < ((List) data).size();
    }

    /**
     * Compares by identity with every occupied slot. A duplicate is reported through
     * Util.illegalState, and the method returns false if that call returns. A full pool also
     * returns false; for example, size 2 with count 2 rejects. Otherwise the object is stored at
     * count.
     */
    public boolean release(Object obj) {
        Object[] pool = (Object[]) data;
        for (int i = 0; i < count; i++) {
            if (pool[i] == obj) {
                Util.illegalState("Already in the pool!");
                return false;
            }
        }
        if (count >= pool.length) return false;
        pool[count] = obj;
        count++;
        return true;
    }

    @Override
    public void onFailure(PendingRequest request, Throwable error) {
        ChangePinActivity activity = (ChangePinActivity) data;
        if (activity.isFinishing()) return;
        // Unlike onResponse, a count of zero triggers the retry, passing the throwable and no
        // body; any other count shows the message derived from the error.
        if (count == 0) {
            activity.buildPinRequest(activity.newPin).enqueue(new PinRetryCallback(activity, true, null, error));
        } else {
            String msg = ToastUtils.errorMessage(error);
            activity.showError(msg);
        }
    }

    public DialogBuilder() {
        // A one-entry list of null whose cursor already stands at its end.
        count = 1;
        data = Collections.singletonList(null);
    }

    public DialogBuilder(int size) {
        // count is never set here, so a new pool starts empty at 0; a size of zero or less is
        // rejected before the array is allocated.
        if (size <= 0) {
            Util.illegalArgument("The max pool size must be > 0");
            throw null;
        }
        data = new Object[size];
    }

    public DialogBuilder(ArrayList items, int type) {
        // Both branches store the list, and count ends at 0 either way because that is the field's
        // default.
        switch (type) {
            case 5:
                data = items;
                break;
            default:
                count = 0;
                data = items;
                break;
        }
    }

    public DialogBuilder(int type, Object data) {
        this.data = data;
        count = type;
    }

    public DialogBuilder(int kind, Entry... items) {
        count = kind;
        data = items;
    }
}
