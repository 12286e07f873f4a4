// Stand-in for gson JsonWriter: writes compact JSON text into a StringBuilder.
package unnamed;

import java.util.Arrays;

public final class JsonWriter {
    private static final int EMPTY_ARRAY = 1, NONEMPTY_ARRAY = 2, EMPTY_OBJECT = 3, DANGLING_NAME = 4,
            NONEMPTY_OBJECT = 5, EMPTY_DOCUMENT = 6, NONEMPTY_DOCUMENT = 7;

    private final StringBuilder out;
    private int[] stack = new int[32];
    private int stackSize;

    public JsonWriter(StringBuilder out) {
        this.out = out;
        stack[stackSize++] = EMPTY_DOCUMENT;
    }

    public JsonWriter beginArray() {
        return open(EMPTY_ARRAY, '[');
    }

    public JsonWriter endArray() {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public JsonWriter beginObject() {
        return open(EMPTY_OBJECT, '{');
    }

    public JsonWriter endObject() {
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    private JsonWriter open(int scope, char bracket) {
        beforeValue();
        if (stackSize == stack.length) stack = Arrays.copyOf(stack, stackSize * 2);
        stack[stackSize++] = scope;
        out.append(bracket);
        return this;
    }

    private JsonWriter close(int empty, int nonempty, char bracket) {
        int top = stack[stackSize - 1];
        if (top != empty && top != nonempty) throw new IllegalStateException("Nesting problem.");
        stackSize--;
        out.append(bracket);
        return this;
    }

    public JsonWriter name(String name) {
        int top = stack[stackSize - 1];
        if (top == NONEMPTY_OBJECT) out.append(',');
        else if (top != EMPTY_OBJECT) throw new IllegalStateException("Nesting problem.");
        stack[stackSize - 1] = DANGLING_NAME;
        string(name);
        return this;
    }

    public JsonWriter value(String value) {
        if (value == null) return nullValue();
        beforeValue();
        string(value);
        return this;
    }

    public JsonWriter value(boolean value) {
        beforeValue();
        out.append(value);
        return this;
    }

    /** NaN and infinities are not JSON and are refused. */
    public JsonWriter value(Number value) {
        if (value == null) return nullValue();
        String text = value.toString();
        if (text.equals("NaN") || text.endsWith("Infinity")) throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        beforeValue();
        out.append(text);
        return this;
    }

    public JsonWriter nullValue() {
        beforeValue();
        out.append("null");
        return this;
    }

    private void beforeValue() {
        switch (stack[stackSize - 1]) {
            case EMPTY_DOCUMENT:
                stack[stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                stack[stackSize - 1] = NONEMPTY_ARRAY;
                break;
            case NONEMPTY_ARRAY:
                out.append(',');
                break;
            case DANGLING_NAME:
                out.append(':');
                stack[stackSize - 1] = NONEMPTY_OBJECT;
                break;
            case NONEMPTY_DOCUMENT:
                throw new IllegalStateException("JSON must have only one top-level value.");
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    private void string(String value) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < ' ' || c == '\u2028' || c == '\u2029') out.append(String.format(java.util.Locale.ROOT, "\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        out.append('"');
    }
}
