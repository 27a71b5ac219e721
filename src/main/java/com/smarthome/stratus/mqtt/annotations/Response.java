/*
 * Runtime marker for response handler classes, with a type and a priority; unlike Event and
 * Request it carries no class-index annotation.
 */
package com.smarthome.stratus.mqtt.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Response {

    //  Annotation to identify Handler for $response
    String responseType() default "";

    //  Response priority
    int priority() default 0;
}
