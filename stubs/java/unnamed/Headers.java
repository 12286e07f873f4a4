// Stand-in for okhttp Headers: an ordered list of header names and values.
package unnamed;

public final class Headers {
    /** name0, value0, name1, value1, ... */
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues.clone();
    }

    /** The last value for name, compared ignoring case, or null. */
    public String get(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) return namesAndValues[i + 1];
        }
        return null;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < size(); i++) result.append(name(i)).append(": ").append(value(i)).append('\n');
        return result.toString();
    }
}
