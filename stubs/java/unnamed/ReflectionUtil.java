// Stand-in for gson ReflectionHelper's descriptions of fields in error messages.
package unnamed;

import java.lang.reflect.Field;

public final class ReflectionUtil {

    /** "field 'com.example.Foo#bar'", with a capital F when uppercaseFirstLetter. */
    public static String describe(Field field, boolean uppercaseFirstLetter) {
        return (uppercaseFirstLetter ? "Field" : "field") + " '" + field.getDeclaringClass().getName() + "#" + field.getName() + "'";
    }
}
