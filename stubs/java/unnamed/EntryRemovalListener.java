// Stand-in for androidx's SafeIterableMap.SupportRemove: an iterator told when an entry of its map
// is removed, so it can step around it.
package unnamed;

public abstract class EntryRemovalListener {
    public abstract void onNodeRemoved(ChainedEntry entry);
}
