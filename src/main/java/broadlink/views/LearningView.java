/*
 * Learning page callbacks: started with a timeout, succeeded, or failed with a message.
 */
package broadlink.views;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface LearningView extends PresenterView {

    void onLearningStarted(int timeout);

    void onLearningSuccessful();

    void onLearningFailed(String message);

}
