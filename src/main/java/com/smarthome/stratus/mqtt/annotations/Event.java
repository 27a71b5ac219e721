/*
 * Marks event classes, kept at runtime and class-indexed so MqttManager can find them and match
 * eventType against payload names.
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
public @interface Event {
    String eventType() default "";
}
