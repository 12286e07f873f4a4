// Stand-in for gson TypeToken: a Type with its raw class, the key of Gson's adapter lookup.
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class TypeToken {
    public final Type type;
    public final Class<?> rawType;

    public TypeToken(Type type) {
        this.type = type;
        this.rawType = rawType(type);
    }

    /** The class of type; a type variable counts as Object. */
    public static Class<?> rawType(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        // Always Object[]; gson gives the component's array class, such as String[].
        if (type instanceof GenericArrayType) return Object[].class;
        if (type instanceof WildcardType) return rawType(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeToken && type.equals(((TypeToken) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getTypeName();
    }
}
