/*
 * Finds the camera implementation for an IPCameraType by scanning the class index for
 * IPCameraAnnotation, then creates or queries that class through reflection. Every public method
 * runs a new scan. When no class matches, getIPCamera returns null, isIPCameraEnabled returns
 * false and the TUTK helpers do nothing or return false.
 */
package com.jalbetec.camera;

import org.atteo.classindex.ClassIndex;

import com.jalbetec.camera.util.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IPCameraManager {

  private static Logger mLogger = Logger.create(IPCameraManager.class);

  /**
   * If two classes declare the same type, the iteration order of the index decides which one is
   * returned.
   */
  private static Class getAnnotatedClassIfExists(IPCameraType ipCameraType) {
    Iterable<Class<?>> annotatedClasses =
        ClassIndex.getAnnotated(IPCameraAnnotation.class);
    for (Class<?> clazz : annotatedClasses) {
      final IPCameraAnnotation annotation = clazz.getAnnotation(IPCameraAnnotation.class);
      if (annotation != null && annotation.type().equals(ipCameraType)) {
        return clazz;
      }
    }
    return null;
  }

  /**
   * newInstance needs an accessible no-argument constructor; the cast throws ClassCastException if
   * the class does not implement IPCamera.
   */
  public static IPCamera getIPCamera(IPCameraType ipCameraType)
      throws InstantiationException, IllegalAccessException {
    Class annotatedClass = getAnnotatedClassIfExists(ipCameraType);
    if (annotatedClass != null) {
      return (IPCamera) annotatedClass.newInstance();
    }
    return null;
  }

  public static boolean isIPCameraEnabled(IPCameraType ipCameraType) {
    Class annotatedClass = getAnnotatedClassIfExists(ipCameraType);
    return annotatedClass != null;
  }

  /**
   * initCamera has to be a static method taking a String, because it is invoked with a null
   * receiver; reflection failures are logged instead of thrown.
   */
  public static void initTUTKFramework(String APILicense) {
    Class annotatedClass = getAnnotatedClassIfExists(IPCameraType.TUTK);
    if (annotatedClass != null) {
      try {
        Method method = annotatedClass.getMethod("initCamera", String.class);
        method.invoke(null, APILicense);
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        mLogger.e("Fail to init camera", e);
      }
    }
  }

  public static boolean isTUTKInitialized() {
    Class annotatedClass = getAnnotatedClassIfExists(IPCameraType.TUTK);
    if (annotatedClass != null) {
      try {
        Method method = annotatedClass.getMethod("isBaseInitialized");
        // A failed lookup or invocation is logged and falls through to return false.
        return (boolean) method.invoke(null);
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        mLogger.e("Fail to invoke method TutkManager.isBaseInitialized", e);
      }
    }

    return false;
  }
}
