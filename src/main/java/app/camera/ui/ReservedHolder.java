/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package app.camera.ui;

public final class ReservedHolder {
}
