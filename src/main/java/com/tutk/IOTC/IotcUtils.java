/*
 * Has no members, and its private constructor blocks creating instances.
 */
package com.tutk.IOTC;

public final class IotcUtils {

    private IotcUtils() {

    }
}
