/*
 * Declares a single-method callback that hands its implementer one boolean state.
 */
package app.gateway;

public interface BooleanCallback {
    void onToggled(boolean state);
}
