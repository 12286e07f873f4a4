// Stand-in for gson LinkedTreeMap.EntrySet: MemberMap's entries, in insertion order.
package unnamed;

import java.util.AbstractSet;
import java.util.Map;

public final class EntrySetView extends AbstractSet<Map.Entry<String, JsonElement>> {
    public final MemberMap owner;

    public EntrySetView(MemberMap owner) {
        this.owner = owner;
    }

    @Override
    public EntryIterator iterator() {
        return new EntryIterator(owner);
    }

    @Override
    public int size() {
        return owner.map.size();
    }
}
