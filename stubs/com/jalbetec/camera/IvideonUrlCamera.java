/*
 * STAND-IN for the camera library's iVideon camera (IPCameraType.iVIDEON), vendor code that is
 * not in the tree. It is not that library: iVideon cameras are played from the live and archive
 * URLs the gateway hands out, the same way as UrlStreamCamera plays them.
 */
package com.jalbetec.camera;

@IPCameraAnnotation(type = IPCameraType.iVIDEON)
public class IvideonUrlCamera extends UrlStreamCamera {
}
