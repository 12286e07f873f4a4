// Stand-in for gson JsonReader: a strict pull parser over JSON text. peeked holds gson's
// internal token codes (MultiTypeAdapter promotes a name to a value through them); peek()
// returns gson's JsonToken counted from 1 (1 BEGIN_ARRAY ... 9 NULL, 10 END_DOCUMENT).
package unnamed;

import java.util.Arrays;

public final class JsonReader {
    public static final int PEEKED_NONE = 0, PEEKED_BEGIN_OBJECT = 1, PEEKED_END_OBJECT = 2, PEEKED_BEGIN_ARRAY = 3,
            PEEKED_END_ARRAY = 4, PEEKED_TRUE = 5, PEEKED_FALSE = 6, PEEKED_NULL = 7,
            PEEKED_DOUBLE_QUOTED = 9, PEEKED_SINGLE_QUOTED_NAME = 12,
            PEEKED_DOUBLE_QUOTED_NAME = 13, PEEKED_UNQUOTED_NAME = 14, PEEKED_LONG = 15, PEEKED_NUMBER = 16, PEEKED_EOF = 17;
    public static final int BEGIN_ARRAY = 1, END_ARRAY = 2, BEGIN_OBJECT = 3, END_OBJECT = 4, NAME = 5, STRING = 6,
            NUMBER = 7, BOOLEAN = 8, NULL = 9, END_DOCUMENT = 10;
    private static final String[] TOKEN_NAMES = {"", "BEGIN_ARRAY", "END_ARRAY", "BEGIN_OBJECT", "END_OBJECT", "NAME",
            "STRING", "NUMBER", "BOOLEAN", "NULL", "END_DOCUMENT"};
    private static final int EMPTY_ARRAY = 1, NONEMPTY_ARRAY = 2, EMPTY_OBJECT = 3, DANGLING_NAME = 4,
            NONEMPTY_OBJECT = 5, EMPTY_DOCUMENT = 6, NONEMPTY_DOCUMENT = 7;

    private final String in;
    private int pos;
    public int peeked = PEEKED_NONE;
    /** The text of a peeked number. */
    private String peekedNumber;
    private int[] stack = new int[32];
    private int stackSize;

    public JsonReader(String in) {
        this.in = in;
        push(EMPTY_DOCUMENT);
    }

    private void push(int scope) {
        if (stackSize == stack.length) stack = Arrays.copyOf(stack, stackSize * 2);
        stack[stackSize++] = scope;
    }

    private int peeked() {
        return peeked != PEEKED_NONE ? peeked : doPeek();
    }

    private void expect(int token, String name) {
        if (peeked() != token) throw unexpectedTokenError(name);
        peeked = PEEKED_NONE;
    }

    public void beginArray() {
        expect(PEEKED_BEGIN_ARRAY, "BEGIN_ARRAY");
        push(EMPTY_ARRAY);
    }

    public void endArray() {
        expect(PEEKED_END_ARRAY, "END_ARRAY");
        stackSize--;
    }

    public void beginObject() {
        expect(PEEKED_BEGIN_OBJECT, "BEGIN_OBJECT");
        push(EMPTY_OBJECT);
    }

    public void endObject() {
        expect(PEEKED_END_OBJECT, "END_OBJECT");
        stackSize--;
    }

    public boolean hasNext() {
        int p = peeked();
        return p != PEEKED_END_OBJECT && p != PEEKED_END_ARRAY && p != PEEKED_EOF;
    }

    public int peek() {
        switch (peeked()) {
            case PEEKED_BEGIN_OBJECT: return BEGIN_OBJECT;
            case PEEKED_END_OBJECT: return END_OBJECT;
            case PEEKED_BEGIN_ARRAY: return BEGIN_ARRAY;
            case PEEKED_END_ARRAY: return END_ARRAY;
            case PEEKED_SINGLE_QUOTED_NAME: case PEEKED_DOUBLE_QUOTED_NAME: case PEEKED_UNQUOTED_NAME: return NAME;
            case PEEKED_TRUE: case PEEKED_FALSE: return BOOLEAN;
            case PEEKED_NULL: return NULL;
            case PEEKED_LONG: case PEEKED_NUMBER: return NUMBER;
            case PEEKED_EOF: return END_DOCUMENT;
            default: return STRING;
        }
    }

    public String nextName() {
        if (peeked() != PEEKED_DOUBLE_QUOTED_NAME) throw unexpectedTokenError("a name");
        peeked = PEEKED_NONE;
        return nextQuotedValue();
    }

    /** A string, or a number's text. */
    public String nextString() {
        int p = peeked();
        String result;
        if (p == PEEKED_DOUBLE_QUOTED) result = nextQuotedValue();
        else if (p == PEEKED_NUMBER) result = peekedNumber;
        else throw unexpectedTokenError("a string");
        peeked = PEEKED_NONE;
        return result;
    }

    public boolean nextBoolean() {
        int p = peeked();
        if (p != PEEKED_TRUE && p != PEEKED_FALSE) throw unexpectedTokenError("a boolean");
        peeked = PEEKED_NONE;
        return p == PEEKED_TRUE;
    }

    public void nextNull() {
        expect(PEEKED_NULL, "null");
    }

    /** A number, or a string holding one. */
    public double nextDouble() {
        String text = nextString();
        try {
            // A quoted "NaN" or "Infinity" comes back as that double here, while gson's default
            // reader throws MalformedJsonException for NaN and infinities.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // gson does not wrap this: its nextDouble lets the NumberFormatException out.
            throw new JsonException("Expected a double but was " + text + locationString(), e);
        }
    }

    public long nextLong() {
        String text = nextString();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            double value;
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException notNumber) {
                // gson lets this NumberFormatException out, and throws NumberFormatException
                // rather than a wrapper for a fractional value; here the text becomes NaN, so the
                // JsonException below is thrown.
                value = Double.NaN;
            }
            if (value != (long) value) throw new JsonException("Expected a long but was " + text + locationString(), e);
            return (long) value;
        }
    }

    /** Passes over the next value, with everything nested in it. */
    public void skipValue() {
        int depth = 0;
        do {
            int p = peeked();
            peeked = PEEKED_NONE;
            if (p == PEEKED_BEGIN_ARRAY) {
                push(EMPTY_ARRAY);
                depth++;
            } else if (p == PEEKED_BEGIN_OBJECT) {
                push(EMPTY_OBJECT);
                depth++;
            } else if (p == PEEKED_END_ARRAY || p == PEEKED_END_OBJECT) {
                stackSize--;
                depth--;
            } else if (p == PEEKED_DOUBLE_QUOTED || p == PEEKED_DOUBLE_QUOTED_NAME) {
                nextQuotedValue();
            } else if (p == PEEKED_EOF) {
                throw new JsonException("End of input" + locationString());
            }
        } while (depth > 0);
    }

    /** Reads the next token's code into peeked, consuming its separators and its first character. */
    public int doPeek() {
        int top = stack[stackSize - 1];
        if (top == EMPTY_ARRAY) {
            stack[stackSize - 1] = NONEMPTY_ARRAY;
        } else if (top == NONEMPTY_ARRAY) {
            int c = nextNonWhitespace();
            if (c == ']') return peeked = PEEKED_END_ARRAY;
            if (c != ',') throw syntaxError("Unterminated array");
        } else if (top == EMPTY_OBJECT || top == NONEMPTY_OBJECT) {
            stack[stackSize - 1] = DANGLING_NAME;
            int c = nextNonWhitespace();
            if (top == NONEMPTY_OBJECT) {
                if (c == '}') return peeked = PEEKED_END_OBJECT;
                if (c != ',') throw syntaxError("Unterminated object");
                c = nextNonWhitespace();
            }
            if (c == '"') return peeked = PEEKED_DOUBLE_QUOTED_NAME;
            if (c == '}' && top == EMPTY_OBJECT) return peeked = PEEKED_END_OBJECT;
            throw syntaxError("Expected name");
        } else if (top == DANGLING_NAME) {
            stack[stackSize - 1] = NONEMPTY_OBJECT;
            if (nextNonWhitespace() != ':') throw syntaxError("Expected ':'");
        } else if (top == EMPTY_DOCUMENT) {
            stack[stackSize - 1] = NONEMPTY_DOCUMENT;
        } else {
            skipWhitespace();
            if (pos == in.length()) return peeked = PEEKED_EOF;
            throw syntaxError("Expected end of document");
        }
        int c = nextNonWhitespace();
        switch (c) {
            case ']':
                if (top == EMPTY_ARRAY) return peeked = PEEKED_END_ARRAY;
                throw syntaxError("Unexpected value");
            case '"':
                return peeked = PEEKED_DOUBLE_QUOTED;
            case '[':
                return peeked = PEEKED_BEGIN_ARRAY;
            case '{':
                return peeked = PEEKED_BEGIN_OBJECT;
            default:
                pos--;
        }
        if (in.startsWith("true", pos)) return literal(4, PEEKED_TRUE);
        if (in.startsWith("false", pos)) return literal(5, PEEKED_FALSE);
        if (in.startsWith("null", pos)) return literal(4, PEEKED_NULL);
        int end = pos;
        while (end < in.length() && "+-.eE0123456789".indexOf(in.charAt(end)) >= 0) end++;
        String number = in.substring(pos, end);
        if (!number.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) throw syntaxError("Unexpected character");
        pos = end;
        peekedNumber = number;
        // Every number is reported as PEEKED_NUMBER with its text; gson reports an integer that
        // fits a long as PEEKED_LONG, so code reading peeked never sees that code here.
        return peeked = PEEKED_NUMBER;
    }

    private int literal(int length, int token) {
        pos += length;
        return peeked = token;
    }

    private void skipWhitespace() {
        while (pos < in.length() && " \t\n\r".indexOf(in.charAt(pos)) >= 0) pos++;
    }

    private int nextNonWhitespace() {
        skipWhitespace();
        if (pos == in.length()) throw new JsonException("End of input" + locationString());
        return in.charAt(pos++);
    }

    /** Reads a string whose opening quote is already consumed, through its closing quote. */
    private String nextQuotedValue() {
        StringBuilder result = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c == '"') return result.toString();
            // A raw character below space throws here, while gson's default reader keeps it in the
            // string.
            if (c < ' ') throw syntaxError("Unescaped control character");
            if (c != '\\') {
                result.append(c);
                continue;
            }
            if (pos == in.length()) break;
            char escaped = in.charAt(pos++);
            switch (escaped) {
                case 'u':
                    if (pos + 4 > in.length()) throw syntaxError("Unterminated escape sequence");
                    try {
                        result.append((char) Integer.parseInt(in.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException e) {
                        throw syntaxError("Malformed Unicode escape");
                    }
                    pos += 4;
                    break;
                case 'b': result.append('\b'); break;
                case 'f': result.append('\f'); break;
                case 'n': result.append('\n'); break;
                case 'r': result.append('\r'); break;
                case 't': result.append('\t'); break;
                case '"': case '\\': case '/': result.append(escaped); break;
                default: throw syntaxError("Invalid escape sequence");
            }
        }
        throw syntaxError("Unterminated string");
    }

    private String locationString() {
        return " at character " + pos;
    }

    private JsonException syntaxError(String message) {
        return new JsonException(message + locationString());
    }

    public IllegalStateException unexpectedTokenError(String expected) {
        return new IllegalStateException("Expected " + expected + " but was " + TOKEN_NAMES[peek()] + locationString());
    }
}
