// Stand-in for compiler-generated string and enum helpers: finish ends a toString, ordinal turns
// a 1-based unboxed enum value into its 0-based ordinal.
package unnamed;

public final class StringUtil {

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static int ordinal(int value) {
        if (value == 0) throw new NullPointerException();
        return value - 1;
    }
}
