/*
 * Reflective JSON binding whose instances come from a MapFactory and whose fields are set directly
 * from each bound field's adapter output.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldBinding extends ReflectiveTypeAdapter {
	public final MapFactory constructor;

	public ReflectiveFieldBinding(MapFactory constructor, ContentSnapshot boundFields) {
		super(boundFields);
		this.constructor = constructor;
	}

	@Override
	public final Object createInstance() {
		return constructor.createMap();
	}

	@Override
	public final Object copyValue(Object value) {
		return value;
	}

	@Override
	public final void readIntoField(Object instance, JsonReader reader, BoundField field) throws IllegalAccessException {
		Field field1 = field.field;
		Object fieldValue = field.adapter.read(reader);
		// A null value is skipped only when the field ignores nulls; a static final field throws
		// instead of being set.
		if (fieldValue != null || !field.ignoreNull) {
			if (field.isStaticFinal) {
				throw new JsonException("Cannot set value of 'static final' " + ReflectionUtil.describe(field1, false));
			}
			field1.set(instance, fieldValue);
		}
	}
}
