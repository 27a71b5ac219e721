package com.telnovel.smarthome.presentation.framework;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import app.res.StringIds2;

import app.util2.PermissionHandler;

import logging.Logger2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A base fragment that all fragments should extend
 */
public abstract class BaseFragment extends Fragment implements Initializable
{
    /**
     * Implemented by the activities that host these fragments.
     */
    public interface ViewContract extends Initializable {
    }

    protected String LOG_TAG = "BaseFragment";
    /**
     * -1 means no fragment index, so setTitle sets the activity title instead.
     */
    protected int mFragmentID = -1;
    protected PermissionHandler mPermissionsHandler = null;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final static Logger2 mLogger = Logger2.forClass(BaseFragment.class);

    private Presenter presenter;

    /**
     * The tag becomes the log tag and the screen_class reported on every resume.
     */
    public BaseFragment(String tag) {
        initFragment(tag);
    }

    /**
     * Initializes the log tag, the fragment ID and the permission handler.
     * @param fragmentTag Fragment tag to be used for logging
     */
    private void initFragment(String fragmentTag) {
        this.LOG_TAG = fragmentTag;
        if (SmartHomeApplication.isTabletLayout())
        {
            mFragmentID = -1;
        }
        mPermissionsHandler = new PermissionHandler(getActivity());
    }


    public void onBackPressed(){
        // override to handle the back button
    }

    public CompositeDisposable getCompositeDisposable()
    {
        return mCompositeDisposable;
    }

    /**
     * Attaches the given view to the presenter and keeps the presenter for the lifecycle callbacks.
     */
    public void initPresenter(PresenterView view, Presenter presenter) {
        mLogger.debug("--> initPresenter: ");
        this.presenter = presenter;
        presenter.attachView(view);
        mLogger.debug("<--initPresenter: ");
    }

    /**
     * Called from onViewCreated. Sub class should override it to
     * make initialization of its UI fields
     */
    public abstract void initView();

    public void initializeViews() {
        initView();
    }

    /**
     * initView runs here, after the fragment's view exists.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        // Logs a screen_view event on each resume, before the presenter resumes and before
        // super.onResume.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("screen_class", LOG_TAG);
        SmartHomeApplication.getInstance().getAnalytics().logEvent("screen_view", analyticsBundle);
        if (presenter != null) {
            presenter.resume();
        }
        super.onResume();
    }

    @Override public void onDestroy() {
        mLogger.debug("--> onDestroy: " + getClass().getSimpleName());
        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
        mLogger.debug("<--onDestroy: " + getClass().getSimpleName());
    }

    @Override public void onPause() {
        mLogger.debug("--> onPause: " + getClass().getSimpleName());
        // The presenter is notified before super in start, resume, pause, stop and destroy.
        if (presenter != null) {
            presenter.pause();
        }

        super.onPause();
        // clear is called on every pause, after super.onPause. Anything added to the group must be
        // added again after the next resume.
        mCompositeDisposable.clear();
        mLogger.debug("<--onPause: " + getClass().getSimpleName());
    }

    @Override public void onStart() {
        mLogger.debug("--> onStart: " + getClass().getSimpleName());
        if (presenter != null) {
            presenter.start();
        }

       super.onStart();
        mLogger.debug("<--onStart: " + getClass().getSimpleName());
    }

    @Override public void onStop() {
        mLogger.debug("--> onStop: " + getClass().getSimpleName());
        if (presenter != null) {
            presenter.stop();
        }

        super.onStop();
        mLogger.debug("<--onStop: " + getClass().getSimpleName());
    }

    /**
     * Override this method to refresh content of the fragment
     */
    public void refresh()
    {
        //nothing to do here
    }

    public void setTitle(String title)
    {
        // The cast requires the host to be a BaseActivity, or a ClassCastException is thrown. When
        // detached there is no activity and nothing is set.
        BaseActivity activity = (BaseActivity)getActivity();

        if (activity == null)
            return;

        // A title equal to replacedTitle is swapped for replacementTitle before it is shown.
        if (activity.getString(StringIds2.replacedTitle).equals(title))
            title = activity.getString(StringIds2.replacementTitle);

        if (mFragmentID > -1)
            activity.setFragmentTitle(mFragmentID, title);
        else
            activity.setActivityTitle(title);
    }

    /**
     * Initializable: a screen with fields to look up overrides this; one without needs nothing.
     */
    @Override
    public void initFields() {
    }

    /**
     * Progress hooks of ProgressView screens: nothing shows here; a screen that shows a progress
     * indicator overrides them.
     */
    public void showProgress() {
    }

    public void setProgressVisible(boolean visible) {
    }
}
