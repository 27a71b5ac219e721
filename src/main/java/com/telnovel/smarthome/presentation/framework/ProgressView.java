/*
 * Extends PresenterView with hooks to show and toggle progress.
 */
package com.telnovel.smarthome.presentation.framework;

public interface ProgressView extends PresenterView {

    void showProgress();

    void setProgressVisible(boolean visible);
}
