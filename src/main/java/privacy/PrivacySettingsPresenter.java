/*
 * Runs the account deletion and user data export use cases for the privacy settings screen, and
 * reports each outcome to the attached view. Each request reads the cached user from
 * DeviceCacheManager and passes it, or its id, as the single use case parameter. Every view
 * callback is skipped while no view has been attached through attachView. A successful deletion
 * then logs out, and a successful logout response unsubscribes from all notification topics.
 */
package privacy;

import app.DeviceCacheManager;
import app.async.ResultObserver;
import app.model2.User;
import app.presenter2.BasePresenter;

import android.content.Context;

import api.errors.ErrorCode;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import logging.Logger2;

import notification.TopicSubscriptions;

public class PrivacySettingsPresenter extends BasePresenter {

  public TopicSubscriptions topicSubscriptions;


  public Logger2 logger;

  /**
   * Null until attachView runs; every callback checks it before use.
   */
  public PrivacySettingsView view;

  public PrivacySettingsPresenter(Context context){
    super(context, "PrivacySettingsPresenter");

    topicSubscriptions = new TopicSubscriptions(this.context);

    logger = Logger2.forTag("PrivacySettingsPresenter");
  }

  @Override
  public void attachView(PresenterView argView) {
    // Throws ClassCastException for a view that is not a PrivacySettingsView.
    view = (PrivacySettingsView) argView;
  }

  @Override
  public void handleError(Throwable e) {
    logger.error("Request failed.", e);
  }


  @Override
  public void processLogoutResponse(Boolean status, Boolean clearAllData) {
    if (view != null) {
      view.showAccountDeleted(status);
    }

    // Topics are dropped only on a successful logout; a failed one keeps them.
    if (status) {
      topicSubscriptions.unsubscribeAll();
    }
  }

  public void deleteUserAccount() {
    Object[] params = new Object[1];
    // The whole cached user is passed here, while both export requests pass only its id.
    params[0] = DeviceCacheManager.getInstance().getUserObject();

    startUseCase("delete_user_account", new ResultObserver() {
      @Override
      public void onCompleted() {
        super.onCompleted();

        logger.debug("deleteUserAccount: ");

        if (view != null) {
          view.showDeleteAccountResult(true);
        }

        // The view hears of success before logout starts; the error path below never logs out.
        onRequestCompleted();

      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        logger.debug("deleteUserAccount error: " + e.getMessage());
        if (view != null) {
          view.showDeleteAccountResult(false);
        }
      }
    }, params);
  }

  public void exportUserData() {
    Object[] params = new Object[1];
    User user = DeviceCacheManager.getInstance().getUserObject();

    params[0] = user.getId();
    startUseCase("export_user_data", new ResultObserver<Object>(this) {
      @Override
      public void onCompleted() {
        logger.debug("еxportUserDataSuccess: ");
        if (view != null) {
          view.showExportUserDataResult(true);
        }
      }

      @Override
      public void onError(Throwable e) {
        logger.error("еxportUserDataFail", e);
        if (view != null) {
          view.showExportUserDataResult(false);
        }
        // Cancels the request by resultCode after the view has been told of the failure.
        PrivacySettingsPresenter.this.cancelRequest(resultCode);
      }
    }, params);
  }

  public void getExportUserData() {
    Object[] params = new Object[1];
    User user = DeviceCacheManager.getInstance().getUserObject();

    params[0] = user.getId();
    startUseCase("get_export_user_data", new ResultObserver<Object>(this) {
      @Override
      public void onCompleted() {
        logger.debug("getExportUserDataSuccess: ");
        if (view != null) {
          view.showExportUserDataStatus(true);
        }
      }

      @Override
      public void onError(Throwable e) {
        logger.error("getExportUserDataFail", e);
        if (view != null) {
          if (e instanceof StratusHttpException) {
            // The code is compared as a string; only an export-task-not-found error reports false,
            // so any other failure leaves the view untouched.
            if (String.valueOf(((StratusHttpException) e).getErrorCode())
                .equals(ErrorCode.UDM_EXPORT_TASK_NOT_FOUND.getCode())) {
              view.showExportUserDataStatus(false);
            }
          }
        }
        PrivacySettingsPresenter.this.cancelRequest(resultCode);
      }
    }, params);
  }

  // Logs out once the account has been deleted.
  public final void onRequestCompleted() {
    super.logout(false);
  }
}
