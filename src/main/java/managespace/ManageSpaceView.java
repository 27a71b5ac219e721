package managespace;

/**
 * The screen that clears the app's stored data; DefaultPresenter signs out on its behalf.
 */
public interface ManageSpaceView {
}
