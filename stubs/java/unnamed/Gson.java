// Stand-in for gson Gson: finds the TypeAdapter for a type from its factories (JSON trees,
// strings, numbers and booleans, Object, enums, maps, collections, then reflection) and turns
// values into JSON text. DEFAULT serves request bodies.
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Gson {
    public static final Gson DEFAULT = new Gson();

    public final List<AdapterFactory> factories = List.of(
            (gson, type) -> JsonElement.class.isAssignableFrom(type.rawType) ? new TreeAdapter() : null,
            (gson, type) -> ScalarAdapter.handles(type.rawType) ? new ScalarAdapter(type.rawType) : null,
            new ObjectAdapterFactory(0),
            (gson, type) -> enumClass(type.rawType) != null ? new MultiTypeAdapter(enumClass(type.rawType)) : null,
            Gson::mapAdapter,
            Gson::collectionAdapter,
            Gson::reflectiveAdapter);
    private final Map<TypeToken, TypeAdapter> cache = new ConcurrentHashMap<>();

    public TypeAdapter getAdapter(TypeToken type) {
        TypeAdapter cached = cache.get(type);
        if (cached != null) return cached;
        for (AdapterFactory factory : factories) {
            TypeAdapter adapter = factory.create(this, type);
            if (adapter != null) {
                cache.put(type, adapter);
                return adapter;
            }
        }
        throw new IllegalArgumentException("Gson cannot handle " + type);
    }

    public String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        JsonWriter writer = new JsonWriter(out);
        if (value == null) writer.nullValue();
        else getAdapter(new TypeToken(value.getClass())).write(writer, value);
        return out.toString();
    }

    private static Class<?> enumClass(Class<?> raw) {
        if (!Enum.class.isAssignableFrom(raw) || raw == Enum.class) return null;
        return raw.isEnum() ? raw : raw.getSuperclass();
    }

    /** The index-th type argument of type, Object when it has none. */
    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static TypeAdapter mapAdapter(Gson gson, TypeToken type) {
        if (!Map.class.isAssignableFrom(type.rawType)) return null;
        Type keyType = typeArgument(type.type, 0);
        Type valueType = typeArgument(type.type, 1);
        return new MultiTypeAdapter(null, gson, keyType, gson.getAdapter(new TypeToken(keyType)), valueType,
                gson.getAdapter(new TypeToken(valueType)), LinkedHashMap::new);
    }

    private static TypeAdapter collectionAdapter(Gson gson, TypeToken type) {
        if (!Collection.class.isAssignableFrom(type.rawType)) return null;
        Type elementType = typeArgument(type.type, 0);
        TypeAdapter elements = new MultiTypeAdapter(gson, gson.getAdapter(new TypeToken(elementType)), elementType);
        return new TypeAdapter() {
            @Override
            public Object read(JsonReader in) {
                if (in.peek() == JsonReader.NULL) {
                    in.nextNull();
                    return null;
                }
                // Every Collection type reads back as an ArrayList, even a Set; Gson builds a
                // matching type, such as a LinkedHashSet for a Set.
                ArrayList<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) list.add(elements.read(in));
                in.endArray();
                return list;
            }

            @Override
            public void write(JsonWriter out, Object value) {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.beginArray();
                for (Object element : (Collection<?>) value) elements.write(out, element);
                out.endArray();
            }
        };
    }

    /** Fields of the class and its superclasses, except static and transient ones; made through the no-argument constructor. */
    private static TypeAdapter reflectiveAdapter(Gson gson, TypeToken type) {
        Class<?> raw = type.rawType;
        // Arrays match no factory here, so getAdapter throws for them; Gson has its own array
        // adapter.
        if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers()) || raw.isArray()) return null;
        LinkedHashMap<String, BoundField> byName = new LinkedHashMap<>();
        ArrayList<BoundField> fields = new ArrayList<>();
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                NameAnnotation annotation = field.getAnnotation(NameAnnotation.class);
                String name = annotation != null ? annotation.value() : field.getName();
                BoundField bound = new BoundField(name, field, new LazyAdapter(gson, field.getGenericType()),
                        field.getType().isPrimitive(), false);
                fields.add(bound);
                byName.put(name, bound);
                // When a superclass field shares a subclass field's name, put lets the superclass
                // field replace it in byName while both stay in fields; Gson instead rejects a
                // class declaring multiple JSON fields with one name.
                if (annotation != null) for (String alternate : annotation.alternate()) byName.put(alternate, bound);
            }
        }
        MapFactory constructor = () -> {
            try {
                java.lang.reflect.Constructor<?> noArgs = raw.getDeclaredConstructor();
                noArgs.setAccessible(true);
                return noArgs.newInstance();
            } catch (ReflectiveOperationException e) {
                // With no no-argument constructor this throws; Gson by default falls back to
                // allocating the instance without running a constructor.
                throw new JsonException("Unable to create instance of " + raw.getName(), e);
            }
        };
        return new ReflectiveFieldBinding(constructor, new ContentSnapshot(byName, fields));
    }

    /** A field's adapter, looked up on first use so a class may refer to itself. */
    private static final class LazyAdapter extends TypeAdapter {
        private final Gson gson;
        private final Type type;

        LazyAdapter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public Object read(JsonReader in) {
            return gson.getAdapter(new TypeToken(type)).read(in);
        }

        @Override
        public void write(JsonWriter out, Object value) {
            new MultiTypeAdapter(gson, gson.getAdapter(new TypeToken(type)), type).write(out, value);
        }
    }

    /** JsonElement trees. */
    private static final class TreeAdapter extends TypeAdapter {
        @Override
        public Object read(JsonReader in) {
            return JsonElement.read(in);
        }

        @Override
        public void write(JsonWriter out, Object value) {
            if (value == null) out.nullValue();
            else ((JsonElement) value).write(out);
        }
    }

    /** Strings, characters, numbers and booleans, boxed or primitive. */
    private static final class ScalarAdapter extends TypeAdapter {
        private final Class<?> type;

        ScalarAdapter(Class<?> type) {
            this.type = type;
        }

        static boolean handles(Class<?> type) {
            return type.isPrimitive() || type == String.class || type == Character.class || type == Boolean.class
                    || Number.class.isAssignableFrom(type);
        }

        @Override
        public Object read(JsonReader in) {
            if (in.peek() == JsonReader.NULL) {
                in.nextNull();
                return null;
            }
            if (type == boolean.class || type == Boolean.class) return in.nextBoolean();
            if (type == String.class) return in.peek() == JsonReader.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
            // Takes the first character of any string, and an empty one throws
            // StringIndexOutOfBoundsException; Gson requires exactly one character.
            if (type == char.class || type == Character.class) return in.nextString().charAt(0);
            // int, short and byte narrow the long with a cast, so 300 read as a byte gives 44;
            // Gson rejects 300 for a byte.
            if (type == int.class || type == Integer.class) return (int) in.nextLong();
            if (type == long.class || type == Long.class) return in.nextLong();
            if (type == short.class || type == Short.class) return (short) in.nextLong();
            if (type == byte.class || type == Byte.class) return (byte) in.nextLong();
            if (type == float.class || type == Float.class) return (float) in.nextDouble();
            if (type == double.class || type == Double.class) return in.nextDouble();
            return new java.math.BigDecimal(in.nextString());
        }

        @Override
        public void write(JsonWriter out, Object value) {
            if (value == null) out.nullValue();
            else if (value instanceof Boolean) out.value((boolean) (Boolean) value);
            else if (value instanceof Number) out.value((Number) value);
            else out.value(value.toString());
        }
    }
}
