/*
 * Declares one callback that takes a selector string and any number of arguments.
 */
package app.util2;

public interface ContentDescriber {
    void setContentDescriptions(String selector, Object... args);
}
