// Stand-in for gson JsonPrimitive: a JSON string, number or boolean.
package unnamed;

import java.math.BigDecimal;

public final class JsonPrimitive extends JsonElement {
    /** A String, Number or Boolean. */
    public final Object value;

    public JsonPrimitive(String value) {
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        this.value = value;
    }

    public JsonPrimitive(Boolean value) {
        this.value = value;
    }

    @Override
    public JsonPrimitive deepCopy() {
        return this;
    }

    @Override
    public void write(JsonWriter out) {
        if (value instanceof Number) out.value((Number) value);
        else if (value instanceof Boolean) out.value((boolean) (Boolean) value);
        else out.value((String) value);
    }

    @Override
    public String getAsString() {
        return value.toString();
    }

    /** Numbers in strings are read too, as gson does ("12" gives 12). */
    private Number number() {
        // gson reads a long from a string with Long.parseLong, so "2.5" throws there but gives 2
        // here.
        return value instanceof Number ? (Number) value : new BigDecimal(getAsString().trim());
    }

    @Override
    public long getAsLong() {
        return number().longValue();
    }

    @Override
    public boolean getAsBoolean() {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getAsString());
    }

    @Override
    public boolean equals(Object other) {
        // Unlike gson, Integer 1 and Long 1 are unequal here.
        return other instanceof JsonPrimitive && value.equals(((JsonPrimitive) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
