package app.util;

/**
 * Base of the math helper classes.
 */
public class MathBase {
}
