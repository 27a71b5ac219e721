/*
 * Gives list items one display text through getLabel.
 */
package app.model2;

public interface Named {
    String getLabel();
}
