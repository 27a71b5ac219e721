/*
 * Tags a camera class with its IPCameraType; @IndexAnnotated lists tagged classes in the index
 * that IPCameraManager reads at runtime.
 */
package com.jalbetec.camera;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.atteo.classindex.IndexAnnotated;

@IndexAnnotated
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface IPCameraAnnotation {
  IPCameraType type() default IPCameraType.GENERIC;
}
