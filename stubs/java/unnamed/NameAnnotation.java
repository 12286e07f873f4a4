// Stand-in for gson @SerializedName: the JSON name of a field or enum constant, and other names
// accepted when reading.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface NameAnnotation {
    String value();

    String[] alternate() default {};
}
