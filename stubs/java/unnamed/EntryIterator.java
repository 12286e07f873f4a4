// Stand-in for gson LinkedTreeMap's entry iterator; removing through it keeps MemberMap.size current.
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator<Map.Entry<String, JsonElement>> {
    public final MemberMap owner;
    private final Iterator<Map.Entry<String, JsonElement>> entries;

    public EntryIterator(MemberMap owner) {
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry<String, JsonElement> next() {
        return nextEntry();
    }

    public Map.Entry<String, JsonElement> nextEntry() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
        owner.size = owner.map.size();
    }
}
