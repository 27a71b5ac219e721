/*
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
package com.jalbetec.camera;

public final class EmptyHolder {
}
