package annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class to use for the annotated type or field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface CustomAdapter {
    // Class to use for the annotated type or field; has no default, so it must always be given.
    public Class<?> value();

    // Defaults to true when not set.
    public boolean nullSafe() default true;
}
