/*
 * Runtime-retained type annotation pairing optional device name strings with required ModesEnum
 * values, so the pairs can be read by reflection at run time.
 */
package annotations;

import com.telnovel.smarthome.presentation.mvp.fullView.fragments.ModesEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DeviceModes {
    String[] devices() default "";
    ModesEnum [] modes();
}
