/*
 * Serves as a long-click action and also as a saver for a chain of four address fields. Which
 * method is valid depends on what target holds.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.customer.basmalah.RewardActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.LinkedHashMap;

public final class FieldCallback implements LongClickAction {
    /**
     * onLongClick needs a SideSheetBehavior here; saveField needs a RewardActivity.
     */
    public final Object target;
    /**
     * In saveField this is the position in RewardActivity.addressKeys. In onLongClick it is the
     * sheet state to apply.
     */
    public final int index;

    public FieldCallback(int index, Object target) {
        this.target = target;
        this.index = index;
    }

    /**
     * Writes a picked value into address field index and its data object. When the value or picked
     * id changed, it clears every later field, then refreshes which fields are enabled and plays a
     * small bounce on the field's container.
     */
    public void saveField(PickerItem item, String value) {
        RewardActivity activity = (RewardActivity) this.target;
        final String[] addressKeys = RewardActivity.addressKeys;
        LinkedHashMap fieldMap = activity.fieldMap;
        // Before the field views are registered, nothing is saved.
        if (fieldMap.isEmpty()) {
            return;
        }
        int index = this.index;
        String key = addressKeys[index];
        final String pickerId;
        if (item == null) {
            // A null item stands for free text with no picker id, compared as an empty id.
            pickerId = "";
        } else {
            pickerId = item.id;
        }
        // The change test must run before setText below overwrites the field. A value that differs
        // only in case, or from the field's trimmed text only by surrounding spaces, with the same
        // id, counts as unchanged.
        int valueChanged = value.equalsIgnoreCase(((EditText) fieldMap.get(key)).getText().toString().trim()) && pickerId.equals(activity.getSavedId(index)) ? 0 : 1;
        final JsonObjectWrapper ktpData = activity.ktpData;
        ktpData.addProperty(key, value);
        final JsonObjectWrapper ktpData2 = activity.ktpData;
        // With a picked item, its id is stored under key + "_id"; without one, any stale id is
        // removed.
        if (item == null) {
            ktpData2.members.remove(key.concat("_id"));
        } else {
            ktpData2.addProperty(key.concat("_id"), pickerId);
        }
        ((EditText) fieldMap.get(key)).setText(value);
        ((EditText) fieldMap.get(key)).setError(null);
        if (valueChanged != 0) {
            // a changed field clears every field after it
            for (int next = index + 1; next < 4; next++) {
                final JsonObjectWrapper ktpData3 = activity.ktpData;
                ktpData3.members.remove(addressKeys[next]);
                final JsonObjectWrapper ktpData4 = activity.ktpData;
                ktpData4.members.remove(AnimationUtil.appendAndBuild(new StringBuilder(), addressKeys[next], "_id"));
                ((EditText) fieldMap.get(addressKeys[next])).setText("");
            }
        }
        activity.updateFieldEnablement();
        // The bounce is applied to the field's grandparent view, which is scaled to 1.03.
        final View parentView = (View) ((EditText) fieldMap.get(key)).getParent().getParent();
        MiscUtils.scaleBounce(parentView, 1.03F);
    }

    /**
     * Returning true consumes the long click after the sheet is moved to state index.
     */
    @Override
    public boolean onLongClick(View view) {
        ((SideSheetBehavior) target).setState(index);
        return true;
    }
}
