/*
 * Shared SelectionHandler with the base defaults, created lazily on the first getInstance call.
 */
package app.camera.ui;

public class DefaultSelectionHandler extends SelectionHandler {

    public static DefaultSelectionHandler instance;

    public static DefaultSelectionHandler getInstance() {
        if (instance == null) {
            instance = new DefaultSelectionHandler();
        }
        return instance;
    }
}
