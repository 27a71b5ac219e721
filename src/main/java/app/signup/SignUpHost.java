/*
 * Callbacks the sign-up pages use to move between steps and to reach the shared User.
 */
package app.signup;

import app.model2.User;

public interface SignUpHost {

    void goToNext();

    void goToVerification(String email);

    void goToHome();

    User getStore();

}
