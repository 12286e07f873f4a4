// Stand-in for gson LinkedTreeMap as a JsonObject's members: an insertion-ordered map of names to
// values whose size field callers read. Every change goes through put, remove, clear or the
// entry iterator, which keep size current.
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public final class MemberMap extends AbstractMap<String, JsonElement> {
    final LinkedHashMap<String, JsonElement> map = new LinkedHashMap<>();
    public int size;

    @Override
    public JsonElement put(String key, JsonElement value) {
        if (key == null) throw new NullPointerException("key == null");
        JsonElement previous = map.put(key, value);
        size = map.size();
        return previous;
    }

    @Override
    public JsonElement get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public JsonElement remove(Object key) {
        JsonElement previous = map.remove(key);
        size = map.size();
        return previous;
    }

    @Override
    public void clear() {
        map.clear();
        size = 0;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public EntrySetView entrySet() {
        return new EntrySetView(this);
    }
}
