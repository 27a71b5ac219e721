package com.telnovel.smarthome.presentation.oblo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to build UI layout for specific service,<br>
 * and map them to'backend' services which appears in specific driver<br>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ObloServiceView {

    /**
     * List of drivers names for which this rule should apply.
     *
     * @return List of drivers names
     */
    String[] names() default {""};

    /**
     * By which service property UI represents value in device view
     * for backend service
     *
     * @return Property name
     */
    String property() default "default";

    /**
     * Unique type property which helps to group different backend services
     * or properties to one UI component for a single driver name
     *
     * @return type as String
     */
    String type() default "";
}
