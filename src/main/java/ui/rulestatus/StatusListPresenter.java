/*
 * Passes value callbacks to the attached StatusListView as results with an empty code, which the
 * fragment shows as the empty-result dialog. attachView casts its argument to StatusListView, and
 * destroy detaches the view so later callbacks are ignored.
 */
package ui.rulestatus;

import android.content.Context;

import app.core.ValueListener;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

public class StatusListPresenter extends BasePresenter implements ValueListener<Integer> {

    public Logger2 logger = null;
    public StatusListView view;
    public static final String TAG = "l";


    public StatusListPresenter(Context context ) {
        super(context, TAG);
        logger = Logger2.forClass(StatusListPresenter.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView view) {
        this.view = (StatusListView) view;
    }

    @Override
    public void handleError(Throwable e) {
        // Errors are only logged; no result reaches the view.
        logger.error("processError: " + e.getMessage());
    }

    @Override
    public void onRemoved(Integer data) {

        // A removal always reports its value, while onAdded reports only non-zero values, so
        // onAdded(0) shows nothing.
        if ( view != null )
            view.showResult(data, "");
    }

    @Override
    public void onAdded(Integer data) {

        if (data == 0)
        {

        }
        else
        {
            if ( view != null )
                view.showResult(data, "");
        }
    }



}
