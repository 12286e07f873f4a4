// Stand-in for okhttp Headers.Builder.
package unnamed;

import java.util.ArrayList;

/**
 * Accepts more than okhttp: it does not reject spaces, control characters or non-ASCII characters
 * in names, nor control characters other than CR and LF in values.
 */
public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>();

    public HeadersBuilder add(String name, String value) {
        if (name == null || name.isEmpty() || name.indexOf(':') >= 0) throw new IllegalArgumentException("Bad header name: " + name);
        if (value == null || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
            throw new IllegalArgumentException("Bad value for header " + name + ": " + value);
        }
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    /** Replaces every value of name with value. */
    public HeadersBuilder set(String name, String value) {
        removeAll(name);
        return add(name, value);
    }

    public HeadersBuilder removeAll(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i + 1);
                namesAndValues.remove(i);
            }
        }
        return this;
    }

    public Headers build() {
        return new Headers(namesAndValues.toArray(new String[0]));
    }
}
