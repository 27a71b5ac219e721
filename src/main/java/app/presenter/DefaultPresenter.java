/*
 * Lazily created shared presenter that adds nothing to the base defaults.
 */
package app.presenter;

public class DefaultPresenter extends BasePresenter {

    public static DefaultPresenter instance;

    public DefaultPresenter() {
    }

    public static DefaultPresenter getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new DefaultPresenter();
        }

        return instance;
    }
}
