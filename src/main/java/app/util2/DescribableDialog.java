package app.util2;

/**
 * A dialog whose controls read their accessibility descriptions from the given format and values.
 */
public interface DescribableDialog {
    void setContentDescriptions(String startContentDescription, Object... dateArgs);
}
