// Stand-in for gson ReflectiveTypeAdapterFactory.BoundField: one Java field, its JSON name and adapter.
package unnamed;

import java.lang.reflect.Field;

public final class BoundField {
    public final String name;
    public final Field field;
    public final TypeAdapter adapter;
    /** A JSON null is not assigned (the field is primitive). */
    public final boolean ignoreNull;
    public final boolean isStaticFinal;

    public BoundField(String name, Field field, TypeAdapter adapter, boolean ignoreNull, boolean isStaticFinal) {
        this.name = name;
        this.field = field;
        this.adapter = adapter;
        this.ignoreNull = ignoreNull;
        this.isStaticFinal = isStaticFinal;
    }
}
