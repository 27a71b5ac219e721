package app.scoped;

/**
 * Argument checks for the providers.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T verify(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
