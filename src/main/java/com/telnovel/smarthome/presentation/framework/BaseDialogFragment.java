package com.telnovel.smarthome.presentation.framework;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import app.util2.CommonUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger2;

/**
 * A base abstract fragment which implements a Dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment implements
        Initializable
{

    public View view;
    /**
     * -1 means unset. applyWindowSize resizes only when both ratios are above -1.
     */
    public float widthRatio = -1;
    public float heightRatio = -1;
    public final static Logger2 logger = Logger2.forClass(BaseDialogFragment.class);
    public Presenter presenter;
    public BroadcastReceiver closeReceiver = null;
    public Dialog dialog = null;
    public boolean dismissable = true;

    /**
     * Inflates once and then caches the view, so every later call returns the same instance. The
     * root is null, so no parent layout params are applied.
     */
    public View getInflatedView()
    {
        if(view == null) {
            view = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
            logger.debug("inflateView: " + view);
        }
        return view;
    }

    /**
     * Builds the dialog; subclasses override this or createDialog.
     */
    public Dialog createDialog2(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    public Dialog createDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        logger.debug("onCreateDialog: ");
        // Kept so the close receiver can dismiss this same dialog.
        dialog = createDialog2(savedInstanceState);
        return dialog;
    }

    /**
     * Set the size of the dialog window as ratio of the screen size
     * @param widthRatio ratio for width
     * @param heightRatio ratio for height
     */
    public void setSizeRatio(float widthRatio, float heightRatio)
    {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void applyWindowSize()
    {
        if (widthRatio > -1 && heightRatio > -1)
        {
            int w;
            int h;

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            CommonUtils.getDisplaySize(wm.getDefaultDisplay(), size);

            // For example, a 1200x1920 display with ratios 0.5 and 0.8 gives a 600x1536 window.
            // The int cast truncates any fraction.
            w = (int)(size.x * widthRatio);
            h = (int)(size.y * heightRatio);

            requireDialog().getWindow().setLayout(w, h);
        }
    }

    /**
     * Override this method to refresh content of the dialog
     */
    public void refresh()
    {
       //nothing to do here
    }

    /**
     * Closes this dialog.
     */
    public void closeDialog()
    {
        dismiss();
    }

    /**
     * The inflated content view, or null before it is inflated.
     */
    public View getRootView()
    {
        return view;
    }

    public Dialog getCurrentDialog()
    {
        return getDialog();
    }

    public Dialog getShownDialog()
    {
        return getDialog();
    }

    /**
     * Init presenter that controls UI elements on given presenter view
     * @param presenterView view that presenter controls, mainly Fragment, Activity
     * @param presenter presenter instance to attach on presenterView
     */
    public void initPresenter(PresenterView presenterView, Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(presenterView);
    }

    public abstract void initView();

    public void initializeViews() {
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        logger.debug("onCreateView: ");
        // A new receiver is made and registered on each onCreateView. It unregisters itself after
        // the first close_fragment_dialogs broadcast or in onDestroyView, and it dismisses only
        // when the dialog is dismissable and showing.
        closeReceiver = new BroadcastReceiver() {

            @Override public void onReceive(Context context, Intent intent)
            {
                try{
                    if (dialog != null && dismissable &&
                    dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                catch(IllegalArgumentException e){
                    logger.error("Dialog attached to an Activity which is finishing or finished" +e.toString());
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(closeReceiver,
                new IntentFilter("close_fragment_dialogs"));

        return getInflatedView();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeReceiver);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
            presenter.destroy();
        }
    }


    @Override public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }

        // Size ratios apply only on tablet layouts. Elsewhere the window keeps its default size.
        if (SmartHomeApplication.isTabletLayout()) {
            applyWindowSize();
        }
    }

    @Override public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Get the layout ID that will be used for the dialog content
     * @return layout ID
     */
    @LayoutRes
    public abstract int getLayoutId();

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
