/*
 * Routes trigger edits from the list to the attached view, which is usually the trigger list
 * fragment. attachView stores that view and destroy clears it. editTrigger picks the view callback
 * by trigger type. start and resume do nothing.
 */
package app.rule.trigger;

import app.DeviceCacheManager;

import app.automation.BelviVex;
import app.automation.TimeTrigger2;
import app.automation.Trigger;

import android.content.Context;

import logging.Logger2;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public class TriggerListPresenter extends BasePresenter
{
    /**
     * This tag is passed to BasePresenter.
     */
    public static final String presenterTag = "p";
    public TriggerListener view;
    public Logger2 logger = null;


    /**
     * Creates the trigger list presenter.
     * @param context
     *            Application context.
     */
    public TriggerListPresenter( Context context )
    {
        super( context, presenterTag );
        logger = Logger2.forClass( TriggerListPresenter.class );
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // After this call, editTrigger does nothing until attachView runs again.
        view = null;
    }

    @Override
    public void attachView( PresenterView view ) {
        // The cast throws ClassCastException for a view that does not implement TriggerListener.
        this.view = (TriggerListener) view;
    }

    @Override
    public void handleError( Throwable error ) {
        // Errors are only logged at debug level.
        logger.debug( "processError: " + error.getMessage() );
    }

    public void editTrigger( Trigger trigger, int position )
    {
        logger.debug( "editTrigger: " + trigger.getType() );

        // DEVICE and SMART both call onBelviVexEdit, with false and true respectively, and TIME
        // calls onTimeTriggerEdit. Any other type, or a null view, does nothing. The casts assume
        // the trigger's class matches its type.
        if( trigger.getType() == Trigger.TriggerType.DEVICE && view != null)
            view.onBelviVexEdit( (BelviVex)trigger, position, false );
        if( trigger.getType() == Trigger.TriggerType.SMART && view != null)
            view.onBelviVexEdit( (BelviVex)trigger, position, true );
        else if( trigger.getType() == Trigger.TriggerType.TIME && view != null)
            view.onTimeTriggerEdit( (TimeTrigger2)trigger, position );
    }

    public int getRuleId()
    {
        // Returns the command count of the DeviceCacheManager singleton, which the fragment prints
        // in its debug log.
        return DeviceCacheManager.getInstance().getCommandCount();
    }
}
