// Stand-in for androidx SavedStateHandlesVM: the saved-state entries (SavedStateEntry) by key.
package unnamed;

import java.util.LinkedHashMap;

public final class SavedStateRegistryMap {
    @SuppressWarnings("rawtypes")
    public final LinkedHashMap entries = new LinkedHashMap();
}
