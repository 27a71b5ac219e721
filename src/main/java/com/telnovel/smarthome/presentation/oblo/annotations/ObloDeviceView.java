package com.telnovel.smarthome.presentation.oblo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to explain mapping between UI representation and driver implementation(s)
 *
 */
@org.atteo.classindex.IndexAnnotated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ObloDeviceView {

    /**
     * List of drivers names for which this rule should apply.
     *
     * @return List of drivers names
     */
    String[] names() default {""};

    /**
     * Exclusive services and properties - if additional services and/or properties should be added<br>
     * if certain property has some value<br>
     * Format: [ServiceName, PropertyName, ...]
     * @return Array of service and property name pairs
     */
    String[] exclusiveServiceAndProp() default {""};

    /**
     * Separate services into groups/types<br>
     * Services that shouldn't be added in same row
     * @return Service group type
     */
    String exclusivityType() default "";

    /**
     * Services order where each service must be provided using service class name<br>
     * and classes will be add in order how they appear in array
     * @return Array of service class names
     */
    String[] serviceOrder() default {""};

}
