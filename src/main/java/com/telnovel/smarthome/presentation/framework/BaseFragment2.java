package com.telnovel.smarthome.presentation.framework;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.res.ResourceIds2;

/**
 * A fragment that hosts other fragments (a tab of the main screen, a wizard) in a child container.
 * Children shown here go on the child back stack, so a back press first returns to the previous
 * child. The host asks the fragment through handleBackPressed, updateTitle and the toolbar flags;
 * subclasses override whichever of the hooks they need.
 */
public abstract class BaseFragment2 extends BaseFragment {

    /**
     * Id of the view that holds the child fragments; set by prepareChildContainer.
     */
    private int childContainerId = View.NO_ID;

    private int pagePosition;

    public BaseFragment2(String tag) {
        super(tag);
    }

    @Override
    public void initFields() {
        // no fields to bind by default
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Called once attached, with the host context.
     */
    public void onAttachToContext(Context context) {
        onContextAttached(context);
    }

    public void onContextAttached(Context context) {
    }

    @Override
    public void initializeViews() {
        onBeforeInit();
        super.initializeViews();
    }

    /**
     * Called right before initView.
     */
    public void onBeforeInit() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null && getCurrentFragment() == null) {
            onStartEmpty();
        }
    }

    /**
     * Called on start while no child fragment is shown.
     */
    public void onStartEmpty() {
    }

    /**
     * Called after clearBackStack has removed every child.
     */
    public void onContentCleared() {
    }

    // ---- child container ----

    /**
     * Makes the fragment's root view the container of the child fragments, giving it an id when it
     * has none.
     */
    public void prepareChildContainer() {
        View root = getView();
        if (root == null) {
            return;
        }
        if (root.getId() == View.NO_ID) {
            root.setId(View.generateViewId());
        }
        childContainerId = root.getId();
    }

    private int childContainer() {
        if (childContainerId == View.NO_ID) {
            prepareChildContainer();
        }
        return childContainerId;
    }

    /**
     * Adds the fragment to the child container and to the child back stack.
     */
    public void addChildFragment(Fragment fragment) {
        addChildFragment(fragment, childContainer());
    }

    /**
     * Adds the fragment to the given container and to the child back stack.
     */
    public void addChildFragment(Fragment fragment, int containerId) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Puts the fragment in the given container without a back stack entry (a fixed pane).
     */
    public void placeChildFragment(Fragment fragment, int containerId) {
        getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }

    public void attachFragment(Fragment fragment, int containerId) {
        placeChildFragment(fragment, containerId);
    }

    public void showFragmentIn(Fragment fragment, int containerId) {
        placeChildFragment(fragment, containerId);
    }

    /**
     * Replaces what the child container shows, without a back stack entry.
     */
    public void showSingleFragment(Fragment fragment) {
        placeChildFragment(fragment, childContainer());
    }

    /**
     * Replaces what the child container shows; back returns to the previous child.
     */
    public void showChildFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(childContainer(), fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public void showFragment(Fragment fragment) {
        showChildFragment(fragment);
    }

    /**
     * The child fragment the container shows now, or null.
     */
    public Fragment getCurrentFragment() {
        if (childContainerId == View.NO_ID) {
            return null;
        }
        return getChildFragmentManager().findFragmentById(childContainerId);
    }

    public Fragment getActiveChildFragment() {
        return getCurrentFragment();
    }

    public Fragment getCurrentChildFragment() {
        return getCurrentFragment();
    }

    public Fragment getParentContainer() {
        return getCurrentFragment();
    }

    /**
     * Returns to the previous child. The first child stays: false when there is none to return to.
     */
    public boolean popChildFragment() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    public boolean popBackStack() {
        return popChildFragment();
    }

    /**
     * Removes every child and its back stack entries.
     */
    public void clearBackStack() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        onContentCleared();
    }

    /**
     * Lets the shown child handle the back press first when it hosts children itself, else returns
     * to the previous child. True when the press was used.
     */
    public boolean handleChildBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof BaseFragment2 && ((BaseFragment2) current).handleBackPressed()) {
            return true;
        }
        return popChildFragment();
    }

    public boolean handleBackNavigation() {
        return handleChildBackPressed();
    }

    // ---- back press, asked by the host: true when the fragment used it ----

    public boolean handleBackPressed() {
        return handleBack();
    }

    public boolean handleBack() {
        return onBackPress();
    }

    public boolean onBackPress() {
        return navigateBack();
    }

    public boolean navigateBack() {
        return isBackHandled();
    }

    public boolean isBackHandled() {
        return handleChildBackPressed();
    }

    // ---- title, asked by the host when the fragment comes to the front ----

    public void updateTitle() {
        initTitle2();
    }

    public void initTitle2() {
        initTitle4();
    }

    public void initTitle4() {
        setDashboardTitle();
    }

    public void setDashboardTitle() {
    }

    // ---- what the host shows around the fragment ----

    public boolean isSingleInstance() {
        return true;
    }

    public boolean hasOwnToolbar() {
        return true;
    }

    public boolean hasTopBar() {
        return true;
    }

    public boolean usesToolbar() {
        return true;
    }

    public boolean hasBackNavigation() {
        return true;
    }

    public void setToolbarVisibility(int visibility) {
        View view = getView();
        View toolbar = view != null ? view.findViewById(ResourceIds2.toolbar) : null;
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the host's progress indicator, when the host has one.
     */
    public void setLoading(boolean loading) {
        if (getActivity() instanceof ProgressView) {
            ((ProgressView) getActivity()).setProgressVisible(loading);
        }
    }

    public void setPagePosition(int position) {
        pagePosition = position;
    }

    public int getPagePosition() {
        return pagePosition;
    }
}
