package unnamed;

import android.view.View;
import android.widget.EditText;

import com.customer.basmalah.RewardActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * RewardActivity's region fields (kind 1): opens the searchable picker for provinsi, kabupaten,
 * kecamatan or desa. Each list is asked for under the id picked in the field before it; when that
 * one was typed by hand there is no list, and the name is typed here too.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final RewardActivity activity;
    public final int index;

    public ChoiceClickListener(RewardActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        RewardActivity a = activity;
        String key = RewardActivity.addressKeys[index];
        EditText field = (EditText) a.fieldMap.get(key);
        // Ignored while a request runs or while the field is disabled.
        if (a.busy || field == null || !field.isEnabled()) {
            return;
        }
        // The province level has no parent. Every other level uses the id saved for the field
        // before it.
        String parentId = index == 0 ? "" : a.getSavedId(index - 1);
        Supplier<PendingRequest> loader = null;
        // With no loader, the picker only takes a typed name.
        if (index == 0 || !parentId.isEmpty()) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("level", key);
            params.put("parent", parentId);
            loader = () -> ApiClient.get(a).getRegions(params);
        }
        // The cache key joins level and parent, so each parent's list is cached separately.
        new SearchablePickerDialog(a, RewardActivity.addressLabels[index], field.getText().toString().trim(), loader,
                a.lookupCache, key + ":" + parentId, RewardActivity.idKeys[index], new FieldCallback(index, a));
    }
}
