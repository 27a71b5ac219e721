package com.telnovel.smarthome.presentation.framework;

/**
 *  Base interface that any presenter in the application must implement, so that it can sync with its view
 */
public interface Presenter
{

    void destroy();

    void pause();

    void resume();

    void stop();

    /**
     * Hosts call this from initPresenter or attachPresenter when they store the presenter.
     */
    void attachView(PresenterView view);

    void start();

}
