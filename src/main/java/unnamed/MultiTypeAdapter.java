/*
 * One TypeAdapter with three behaviours picked by kind, and its three Object fields mean something
 * different for each kind. Kind 2 converts enum constants to and from strings. Kind 0 handles
 * maps: it holds kind-1 adapters for keys and values plus the MapFactory that makes each map. Kind
 * 1 reads through a declared adapter and writes through one that Gson picks from the value's
 * runtime class. Maps are read from either JSON objects or arrays of pairs, but are always written
 * as objects.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MultiTypeAdapter extends TypeAdapter {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object typeOrNames;

    public MultiTypeAdapter(Class enumType) {
        this.kind = 2;
        this.primary = new HashMap();
        this.secondary = new HashMap();
        this.typeOrNames = new HashMap();

        try {
            GetEnumFieldsAction action = new GetEnumFieldsAction(enumType);
            Field[] enumFields = AccessController.doPrivileged(action);
            int fieldCount = enumFields.length;

            for (int i = 0; i < fieldCount; ++i) {
                Field field = enumFields[i];
                // For each constant, primary maps its name (the annotation value, else name()) and
                // each alternate to it, secondary maps its toString() to it, and typeOrNames maps
                // it back to the name. Example: FOO annotated "foo" with alternate "f" and
                // toString "Foo" gives primary "f" and "foo" to FOO, secondary "Foo" to FOO, and
                // is written as "foo". When entries clash, later constants overwrite earlier ones.
                Enum value = (Enum) field.get(null);
                String defaultName = value.name();
                String json = value.toString();
                NameAnnotation annotation = field.getAnnotation(NameAnnotation.class);
                if (annotation != null) {
                    String annotationName = annotation.value();
                    String[] alternates = annotation.alternate();
                    int alternateCount = alternates.length;

                    for (int j = 0; j < alternateCount; ++j) {
                        String alternate = alternates[j];
                        ((Map) this.primary).put(alternate, value);
                    }

                    defaultName = annotationName;
                }

                ((Map) this.primary).put(defaultName, value);
                ((Map) this.secondary).put(json, value);
                ((Map) this.typeOrNames).put(value, defaultName);
            }

        } catch (IllegalAccessException e) {
            // An IllegalAccessException from field.get is rethrown unchecked as an AssertionError.
            throw new AssertionError(e);
        }
    }

    public MultiTypeAdapter(AdapterFactory adapterFactory, Gson gson, Type keyType, TypeAdapter keyAdapter, Type valueType, TypeAdapter valueAdapter, MapFactory constructorConstructor) {
        this.kind = 0;
        // Both are wrapped as kind 1. Keys only go through primary when reading, because writeMap
        // writes keys with String.valueOf.
        this.primary = new MultiTypeAdapter(gson, keyAdapter, keyType);
        this.secondary = new MultiTypeAdapter(gson, valueAdapter, valueType);
        this.typeOrNames = constructorConstructor;
    }

    public final Object read(JsonReader in) {
        switch(this.kind) {
            case 0:
                return this.readAsMap(in);
            case 1:
                return ((TypeAdapter) this.secondary).read(in);
            default:
                // JSON null reads as null. A string is looked up among names and alternates first
                // and then among toString() values; a string that matches neither gives null.
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                } else {
                    String name = in.nextString();
                    Enum constant = (Enum) ((HashMap) this.primary).get(name);
                    return constant != null ? constant : (Enum) ((HashMap) this.secondary).get(name);
                }
        }
    }

    public final void write(JsonWriter out, Object value) {
        switch(this.kind) {
            case 0:
                this.writeMap(out, (Map) value);
                return;
            case 1:
                this.writeObject(out, value);
                return;
            default:
                Enum enumValue = (Enum) value;
                out.value(enumValue == null ? null : (String) ((HashMap) this.typeOrNames).get(enumValue));
        }
    }

    private Map readAsMap(JsonReader in) {
        int token = in.peek();
        if (token == 9) {
            in.nextNull();
            return null;
        } else {
            Map map = (Map) ((MapFactory) this.typeOrNames).createMap();
            Object value;
            Object previous;
            // Token 1 is the form opened with beginArray: an array of two-element [key, value]
            // arrays, e.g. [[1,"a"],[2,"b"]]. Any other token is read as an object whose property
            // names are the keys.
            if (token == 1) {
                in.beginArray();

                while (in.hasNext()) {
                    in.beginArray();
                    value = ((MultiTypeAdapter) this.primary).read(in);
                    previous = ((MultiTypeAdapter) this.secondary).read(in);
                    // A key that already maps to a non-null value throws JsonException, so
                    // [[1,"a"],[1,"b"]] fails.
                    Object replaced = map.put(value, previous);
                    if (replaced != null) {
                        throw new JsonException("duplicate key: " + value);
                    }

                    in.endArray();
                }

                in.endArray();
            } else {
                in.beginObject();

                while (in.hasNext()) {
                    // Lets the next property name be read as a key value.
                    JsonCompat.INSTANCE.getClass();
                    // A peeked value of 0 makes doPeek fetch the next token. Each of three name
                    // token codes is then swapped for a value code, so the key adapter's read
                    // consumes the name as an ordinary value. Any other token throws
                    // unexpectedTokenError("a name").
                    int p = in.peeked;
                    if (p == 0) {
                        p = in.doPeek();
                    }

                    if (p == 13) {
                        in.peeked = 9;
                    } else if (p == 12) {
                        in.peeked = 8;
                    } else {
                        if (p != 14) {
                            throw in.unexpectedTokenError("a name");
                        }

                        in.peeked = 10;
                    }

                    value = ((MultiTypeAdapter) this.primary).read(in);
                    previous = ((MultiTypeAdapter) this.secondary).read(in);
                    Object prev = map.put(value, previous);
                    if (prev != null) {
                        throw new JsonException("duplicate key: " + value);
                    }
                }

                in.endObject();
            }

            return map;
        }
    }

    private void writeMap(JsonWriter out, Map map) {
        if (map == null) {
            out.nullValue();
        } else {
            out.beginObject();
            Iterator entries = map.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                // Keys are written with String.valueOf, not through the key adapter, so key 5
                // becomes the name "5" and a null key becomes "null".
                out.name(String.valueOf(entry.getKey()));
                ((MultiTypeAdapter) this.secondary).write(out, entry.getValue());
            }

            out.endObject();
        }
    }

    public MultiTypeAdapter(Gson gson, TypeAdapter typeAdapter, Type type) {
        this.kind = 1;
        this.primary = gson;
        this.secondary = typeAdapter;
        this.typeOrNames = type;
    }

    private void writeObject(JsonWriter out, Object value) {
        TypeAdapter chosen = (TypeAdapter) this.secondary;
        Type type = (Type) this.typeOrNames;
        Type runtimeType = type;
        // The runtime class replaces the declared type only for a non-null value whose declared
        // type is a Class or a TypeVariable. Other Type kinds, such as parameterized types, keep
        // the declared adapter.
        if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
            runtimeType = value.getClass();
        }

        TypeAdapter runtimeAdapter = chosen;
        // This is a reference comparison: a String value declared as String.class gives the same
        // Class object, so no lookup happens. If the declared type is Object and the value is "x",
        // the adapter Gson returns for String is used, unless that adapter is reflective.
        if (runtimeType != type) {
            TypeAdapter resolved = ((Gson) this.primary).getAdapter(new TypeToken(runtimeType));
            if (resolved instanceof ReflectiveTypeAdapter) {
                // A reflective runtime adapter is only used when the declared adapter is reflective too.
                TypeAdapter declaredAdapter = chosen;
                // Unwraps serialization delegates to reach the adapter that actually writes. The
                // loop stops when an adapter returns itself, which would otherwise repeat forever.
                while (declaredAdapter instanceof DelegatingTypeAdapter) {
                    TypeAdapter next = ((DelegatingTypeAdapter) declaredAdapter).getSerializationDelegate();
                    if (next == declaredAdapter) {
                        break;
                    }
                    declaredAdapter = next;
                }

                if (declaredAdapter instanceof ReflectiveTypeAdapter) {
                    runtimeAdapter = resolved;
                }
            } else {
                runtimeAdapter = resolved;
            }
        }

        runtimeAdapter.write(out, value);
    }
}
