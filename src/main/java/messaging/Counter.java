/*
 * Holds one process-wide int in a static field behind static accessors.
 */
package messaging;

public final class Counter {

    public static int value;

    public static int getValue() {
        return value;
    }

    public static void setValue(int value) {
        Counter.value = value;
    }
}
