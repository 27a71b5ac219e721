/*
 * Drives learning of a command on one device. start subscribes to learning events, and
 * processLearningEvent forwards those for the current commandId to the attached LearningView as
 * started, successful or failed. learnCommand sends the given string as the Preset.PROP_CONFIG
 * property for commandId and serviceName, while executeLearning and stopLearning call inherited
 * helpers with the same pair. setCommandId and setServiceName must be called first so commands go
 * to the right device and events are filtered correctly.
 */
package broadlink.views;

import app.cloud.requests.ChangePropertyCommand;
import app.events.LearningEvent;
import app.json.PrimitiveValue;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import android.content.Context;

import com.jalbetec.camera.util.logger.Logger;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;

public class LearningPresenter extends BasePresenter {
    public final Logger logger = Logger.create(LearningPresenter.class);

    public LearningView view;
    public String serviceName = "";
    public int commandId;

    public LearningPresenter(Context context) {
        super(context, "LearningModePresenter");
    }

    @Override
    public void attachView(PresenterView view) {
        logger.d("setView():");

        // The cast throws ClassCastException when the view is not a LearningView.
        this.view = (LearningView) view;
    }

    @Override
    public void handleError(Throwable throwable) {
        logger.d("processError():");
    }

    public void executeLearning() {
        logger.d("execute():");

        setDeviceName(commandId, serviceName);
    }

    public void learnCommand(String command) {
        logger.d("learnCommand(), configuration: " + command);

        new ChangePropertyCommand(commandId, serviceName, Preset.PROP_CONFIG, new PrimitiveValue(command)).send();
    }

    /**
     * Status codes 1 to 3 map to resource strings and 4 to a fixed text; any other code, including
     * 0, gets the generic "Learn failed!".
     */
    public final String getFailureMessage(int status) {
        switch (status) {
            case 1:
                return context.getResources().getString(StringIds2.learn_failed_message);
            case 2:
                return context.getResources().getString(StringIds2.learn_failed_alternate_message);
            case 3:
                return context.getResources().getString(StringIds2.rf_range_error_message);
            case 4:
                return "Learn failed! IR code missing!";
        }

        return "Learn failed!";
    }

    // setters
    public void setServiceName(String name) {
        logger.d("setServiceName():");

        serviceName = name;
    }

    public void setCommandId(int id) {
        commandId = id;
    }

    public void stopLearning() {
        logger.d("stopLearning():");

        clearSettings(commandId, serviceName);
    }

    @Override
    public void start() {
        logger.d("start():");

        subscribeToLearningEvents();
    }

    @Override
    public void processLearningEvent(LearningEvent learningEvent) {
        // Events for other devices are dropped before logging, so only those for this commandId
        // reach the view.
        if (learningEvent.getDeviceId() != commandId) {
            return;
        }

        logger.d("processLearningEvent(): " + learningEvent.getType());

        switch (learningEvent.getType()) {
            case LEARNING_STARTED:
                // Before attachView sets a view, events are ignored and not kept for later.
                if (view != null) {
                    view.onLearningStarted(learningEvent.getTimeout());
                }
                break;
            case LEARNING_SUCCESSFUL:
                if (view != null) {
                    view.onLearningSuccessful();
                }
                break;
            case LEARNING_FAILED:
                if (view != null) {
                    view.onLearningFailed(getFailureMessage(learningEvent.getStatus()));
                }
                break;
            default:
                // Do nothing
        }
    }
}
