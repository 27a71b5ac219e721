/*
 * Presenter for the app settings screen that turns user actions into named use cases started
 * through BasePresenter and hands each result to the attached view. The view comes from
 * attachView, and every callback checks it for null, so results are dropped while no view is
 * attached. Email notification changes and user detail fetches need a user in the
 * DeviceCacheManager cache and return early without one. After a successful email change, the flag
 * is also stored locally through saveEmailNotification.
 */
package app.settings3;

import app.DeviceCacheManager;
import app.async.ResultObserver;
import app.gateway.model.ContactType;
import app.model2.Contact;
import app.model2.User;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import logging.Logger2;

import android.content.Context;
import android.util.Log;

public class AppSettingsPresenter extends BasePresenter {
    public Logger2 log = Logger2.forTag("AppSettingsPresenter");

    public AppSettingsView view;

    public AppSettingsPresenter(Context context) {
        super(context, "AppSettingsPresenter");
    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException if the view passed in does not implement
        // AppSettingsView.
        this.view = (AppSettingsView) view;
    }

    @Override
    public void handleError(Throwable t) {
        // Any error routed here is reported to the view as a failed cloud URL change, whatever
        // request raised it.
        log.error("Request failed.", t);
        if (view != null) {
            view.showCloudUrlChangeResult(false);
        }
    }

    public void changeCloudUrl(final boolean isHttps, String ip, String port, String postfix, String apiVersion) {
        // The five arguments go to the use case in this order, and the observer overrides only
        // onSuccess.
        startUseCase("change_cloud_url", new ResultObserver<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                Log.d("AppSettingsPresenter", "changeCloudUrl: " + result);
                if (view != null) {
                    view.showCloudUrlChangeResult(result);
                }
            }
        }, isHttps, ip, port, postfix, apiVersion);

    }

    public void enableEmailNotifications(final boolean reverValue) {

        final User user = DeviceCacheManager.getInstance().getUserObject();
        // With no cached user nothing is sent and the view is not told.
        if(user == null) {
            return;
        }

        Contact emailContact = null;
        // Picks the first contact whose type string equals the email type value and that is marked
        // default. If there is none, no request is made.
        for (Contact c: user.getContacts()) {
            if(c.getContactType().equals(ContactType.EMAIL.getValue()) && c.isDefault()) {
                emailContact = c;
                break;
            }
        }

        if (emailContact != null) {
            // This final copy lets the anonymous observer capture the contact.
            final Contact emailContactFinal = emailContact;
            startUseCase("enable_email_notifications", new ResultObserver<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                    if (view != null) {
                        view.onEmailNotificationsEnabled();
                        // The new value is stored locally only after a success and only while a
                        // view is attached.
                        saveEmailNotification(emailContactFinal, reverValue);
                    }
                }

                @Override
                public void onError(Throwable exception) {

                    if (view != null) {
                        view.showEmailNotificationError();
                    }
                }
            }, user.getId(), emailContactFinal.getId(), emailContactFinal.getContact(), emailContactFinal.getContactType(), emailContactFinal.isDefault(), emailContactFinal.getLabel(), reverValue);
        }

    }

    public void fetchUserDetails() {

        // The fetch runs only when a user is cached, because its id is the request argument.
        User user = DeviceCacheManager.getInstance().getUserObject();

        if (user != null) {
            startUseCase("fetch_user_details", new ResultObserver<User>() {
                @Override
                public void onSuccess(User result) {

                    if (view != null) {
                        view.showUserDetails(result);
                    }
                }

                @Override
                public void onError(Throwable exception) {

                    if (view != null) {
                        view.showUserDetailsError();
                    }
                }
            }, user.getId());
        }

    }

    public final void saveEmailNotification(Contact contact, boolean val) {
        DeviceCacheManager.getInstance().setZoneLock(contact, val);

    }
}
