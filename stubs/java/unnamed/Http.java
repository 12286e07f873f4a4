// Stand-in for retrofit's retrofit2.http annotations, nested here: the marks on a service
// interface's methods and parameters that EndpointSpecBuilder reads.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class Http {

    /** GET to the path relative to the base URL ("" with an @Url parameter). */
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
    public @interface GET {
        String value() default "";
    }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
    public @interface POST {
        String value() default "";
    }

    /** The body is multipart/form-data made of the @Part parameters. */
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
    public @interface Multipart {
    }

    /** The body is application/x-www-form-urlencoded made of the @Field parameters. */
    @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
    public @interface FormUrlEncoded {
    }

    /** Fills the {name} placeholder of the path. */
    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Path {
        /**
         * Unlike retrofit's Path, Query and Field, these have no encoded() member.
         */
        String value();
    }

    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Query {
        String value();
    }

    /** Every non-null entry of a Map is a query parameter. */
    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface QueryMap {
    }

    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Header {
        String value();
    }

    /** Every header of a Headers value. */
    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface HeaderMap {
    }

    /** The URL of the call, full or relative to the base URL. */
    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Url {
    }

    /** The request body: a RequestBody as it is, anything else as JSON. */
    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Body {
    }

    /** A form-data part named value; without a name the parameter is a ready MultipartPart. */
    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Part {
        /**
         * Retrofit's Part also has encoding(), default "binary"; it is absent here.
         */
        String value() default "";
    }

    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface Field {
        String value();
    }

    @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldMap {
    }
}
