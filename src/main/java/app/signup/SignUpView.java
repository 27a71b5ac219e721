/*
 * Screen contract for sign-up progress: it adds a status message, progress visibility and forward
 * navigation to ProgressView.
 */
package app.signup;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface SignUpView extends ProgressView {

    void setStatusMessage(String message);

    void setProgressVisible2(boolean isVisible);

    void navigateNext();

}
