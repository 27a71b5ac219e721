/*
 * Runtime-retained, field-only annotation with serialize and deserialize flags, each true unless
 * set otherwise.
 */
package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeOptions {
    public boolean serialize() default true;
    public boolean deserialize() default true;
}
