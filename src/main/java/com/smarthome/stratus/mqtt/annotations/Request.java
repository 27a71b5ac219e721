/*
 * Marks request handler classes, kept at runtime and class-indexed so MqttManager parses the class
 * whose requestType equals the request name.
 */
package com.smarthome.stratus.mqtt.annotations;

import org.atteo.classindex.IndexAnnotated;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@IndexAnnotated
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Request {
    String requestType() default "";
}
