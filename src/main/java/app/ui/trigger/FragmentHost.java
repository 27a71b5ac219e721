package app.ui.trigger;

import android.content.Context;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

/**
 * Presenter of the time trigger screen. The screen edits its trigger locally and hands it to the
 * rule editor, so this presenter only keeps the attached view and reports errors to the log.
 */
public class FragmentHost extends BasePresenter {
    public static final String presenterTag = "t";
    public TriggerItem view;
    public Logger2 logger = Logger2.forClass(FragmentHost.class);

    public FragmentHost(Context context) {
        super(context, presenterTag);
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
        this.view = (TriggerItem) view;
    }

    @Override
    public void handleError(Throwable error) {
        logger.debug("handleError: " + error.getMessage());
    }
}
