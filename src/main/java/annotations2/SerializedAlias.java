/*
 * Runtime-retained annotation for fields and methods holding a required name plus alternate names,
 * empty by default.
 */
package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedAlias {
    public String value();
    public String [] alternate() default {};
}
