// Stand-in for androidx SavedStateHandle: the provider that saves one entry.
package unnamed;

public final class SavedStateEntry {
    public final SavedStateProvider provider;

    public SavedStateEntry(SavedStateProvider provider) {
        this.provider = provider;
    }
}
