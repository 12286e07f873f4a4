/*
 * A saved-state provider that merges restored state with the current state of each entry in a
 * lazily created handles map. restoreState takes the owner's stored bundle under its provider key
 * once per restored flag and merges it over earlier restored data. saveState writes every
 * non-empty entry state over a copy of that data and clears restored, so the next restoreState
 * merges again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SavedStateBundleHolder implements SavedStateProvider {

    public final SavedStateOwner owner;

    public final LazyValue handles;

    public boolean restored;

    public Bundle restoredState;

    public SavedStateBundleHolder(
            SavedStateOwner owner,
            StoreOwner ownerToSetObserver
    ) {
        this.owner = Objects.requireNonNull(owner);
        // handles is created on its first get, through a ValueSupplier built from the store owner.
        ValueSupplier supplier = new ValueSupplier(1, ownerToSetObserver);
        this.handles = new LazyValue(supplier);
    }

    @Override
    public final Bundle saveState() {
        Bundle outState = new Bundle();
        if (this.restoredState != null) {
            outState.putAll(this.restoredState);
        }

        // Entry states replace restored keys of the same name, because putBundle runs after
        // putAll.
        for (Map.Entry entry : (Set<Map.Entry>) ((SavedStateRegistryMap) this.handles.get()).entries.entrySet()) {
            String key = (String) entry.getKey();
            Bundle oldState = ((SavedStateEntry) entry.getValue()).provider.saveState();
            // Empty states are not written
            if (!AppUtils.areEqual(oldState, Bundle.EMPTY)) {
                outState.putBundle(key, oldState);
            }
        }

        this.restored = false;
        return outState;
    }

    public final void restoreState() {
        if (!this.restored) {
            // Runs only while restored is false; the consumed bundle is merged over any earlier
            // restoredState rather than replacing it, and a null result adds nothing.
            Bundle p = this.owner.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle state = new Bundle();
            if (this.restoredState != null) {
                state.putAll(this.restoredState);
            }
            if (p != null) {
                state.putAll(p);
            }
            this.restoredState = state;
            this.restored = true;

            SavedStateRegistryMap handlesMap = (SavedStateRegistryMap) this.handles.get();
        }
    }
}
