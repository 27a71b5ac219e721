package com.telnovel.smarthome.presentation.framework;

import android.content.Context;

/**
 * Base presenter that holds a context and handles errors
 */
public abstract class BaseErrorPresenter implements Presenter
{
    /**
     * Public and final, so it is set once by the constructor and subclasses share it directly.
     */
    public final Context context;

    public BaseErrorPresenter(Context context)
    {
        this.context = context;
    }

    public abstract void handleError(Throwable error);
}
