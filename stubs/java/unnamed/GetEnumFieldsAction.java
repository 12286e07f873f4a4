// Stand-in for gson's enum-constants PrivilegedAction: the enum's constant fields, made accessible.
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class GetEnumFieldsAction implements PrivilegedAction<Field[]> {
    public final Class<?> enumType;

    public GetEnumFieldsAction(Class<?> enumType) {
        this.enumType = enumType;
    }

    @Override
    public Field[] run() {
        ArrayList<Field> constants = new ArrayList<>();
        for (Field field : enumType.getDeclaredFields()) {
            if (field.isEnumConstant()) constants.add(field);
        }
        Field[] fields = constants.toArray(new Field[0]);
        Field.setAccessible(fields, true);
        return fields;
    }
}
