/*
 * Drives the splash screen. login and resumeLogin run a login request; on success, onLoginResult
 * preloads cached gateways, tries the last cached gateway and subscribes to global notification
 * topics. attachView stores the view and subscribes to gateway, MQTT and database events, which
 * become connection-state updates or progress messages on the view. Errors from login requests and
 * MQTT events go through handleError. The view is null after destroy, so every view call is
 * guarded.
 */
package splash;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.database.GatewayManager;
import app.events.ControlEvent;
import app.events.GenericEvent;
import app.events.ResultEvent;
import app.gateway.model.ConnectionMode;
import app.gateway.model.GatewayCacheEvent;
import app.gateway.model.GenericErrorEvent;
import app.gateway.model.OnlineState;
import app.gateway2.GatewayController;
import app.model2.Gateway;
import app.model2.User;
import app.network.LastGatewayConnector;
import app.presenter.DefaultPresenter;
import app.presenter2.BasePresenter;
import app.async.ResultObserver;
import app.res.StringIds2;
import app.util2.ResourceConfig;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.exception.HostUnavailableException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import com.smarthome.stratus.rest.exception.StratusRequestException;
import com.smarthome.stratus.rest.exception.StratusServerConnectionException;
import logging.Logger2;
import notification.TopicSubscriptions;

import android.content.Context;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SplashPresenter extends BasePresenter {

  public final Logger2 logger = Logger2.forClass(SplashPresenter.class);

  public Context context;

  public SharedPrefHandler cloudManager;

  public SplashView view;

  public LastGatewayConnector gatewayCache = null;

  public SplashPresenter(Context context) {
    super(context, "SplashPresenter");
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    this.cloudManager = SharedPrefHandler.getInstance(context);
    gatewayCache = new LastGatewayConnector(context);
  }


  /**
   * The user id selects which cached synced gateways are preloaded, and this happens before the
   * cached-gateway attempt.
   */
  private void onLoginResult(User user) {
    GatewayManager.getInstance().preloadCachedSyncedGateways(user.getId());
    if (ResourceConfig.isThirdPartyLoginEnabled()) {
      DefaultPresenter.getInstance().initialize();
    }

    // When the cached gateway is not used, the controller's notifier is connected and the view is
    // shown as connected and not silent.
    if (!gatewayCache.connectToCachedGateway(user.getGateways())) {
      logger.debug("Not connecting to the last Cached GW");
      GatewayController.getInstance().connectNotifier();
      if (view != null) {
        view.showConnectionState(true, false);
      }
    }

    // Topics are subscribed whether or not the cached gateway was reused.
    subscribeGlobalTopics();
  }

  private void subscribeGlobalTopics() {
    startUseCase("get_topics_for_user", new ResultObserver<ArrayList<String>>(this) {
      @Override
      public void onResult(ArrayList<String> data) {
        logger.debug("subscribeOnGlobalTopics: " + data.toString());
        TopicSubscriptions topicSubscriptions = new TopicSubscriptions(context);
        // All current subscriptions are cleared before the returned topics are subscribed, so
        // topics dropped from the list are not kept.
        topicSubscriptions.unsubscribeAll();
        topicSubscriptions.subscribeTopics(data, true);
      }

      @Override
      public void onError(Throwable error) {
        logger.debug("subscribeOnGlobalTopics: " + error.toString());
      }
    }, "");
  }


  private void subscribeToMqttEvents() {
    logger.verbose("subscribeToMQTTEvents: ");
    String name = "SubscribeToMQTTEvents";
    subscribeToEvent(name, new ResultObserver<ControlEvent>(this) {
      @Override
      public void onResult(ControlEvent event) {
        Gateway gw = DeviceCacheManager.getInstance().getActiveGateway();
        // Only ERROR events that come with an active gateway are acted on; other statuses are
        // ignored.
        if (event.getStatus() == GenericErrorEvent.ERROR && gw != null) {
          if (gw.getGatewayState().getValue() == OnlineState.ONLINE) {
            // local connection failed, fall back to the cloud
            gw.setLocalStatus(OnlineState.OFFLINE);
            GatewayController.getInstance().changeConnection(ConnectionMode.CLOUD, false, false);
          } else {
            if (view != null) {
              view.showConnectionState(false, false);
            }
            SplashPresenter.this.cancelRequestsByType(name);
          }
        }
      }

      @Override
      public void onError(Throwable error) {
        super.onError(error);
        SplashPresenter.this.handleError(error);
      }
    });
  }

  /**
   * Destroy the view
   */
  @Override
  public void destroy() {
    // Only the view reference is cleared; the handlers check for null, so events after this skip
    // the view.
    view = null;
  }

  @Override
  public void attachView(PresenterView view) {
    // The cast requires the attached view to be a SplashView; any other PresenterView throws
    // ClassCastException.
    this.view = (SplashView) view;
    subscribeToGatewayEvents();
    subscribeToMqttEvents();
    subscribeToDatabaseEvents();
  }

  /**
   * Worked cases: a StratusHttpException or UnknownHostException goes straight to the view. A
   * PPToSException or InterruptedIOException outside that first group returns after logging and
   * never reaches the view. A NoInternetException is logged again and then shown, and any other
   * error is shown too.
   */
  @Override
  public void handleError(Throwable error) {
    logger.warning("processError: " + error.getMessage(), error.getCause());

    // HTTP and connection errors always reach the view
    if (!(error instanceof StratusHttpException) && !(error instanceof StratusServerConnectionException)
        && !(error instanceof StratusRequestException) && !(error instanceof UnknownHostException)
        && !(error instanceof HostUnavailableException)) {
      if (error instanceof PPToSException || error instanceof InterruptedIOException) {
        return;
      }
      if (error instanceof NoInternetException) {
        logger.debug("Splash: NoInternetException");
      }
    }
    if (view != null) {
      view.onError(error);
    }
  }

  public void login(final String email, final String password) {
    // Email, password and false are the request arguments; success goes to onLoginResult and
    // failure to handleError.
    executeRequest("login", this::onLoginResult, this::handleError, email, password, false);
  }

  /**
   * Reuses the stored user's name and password, so a cached user object must exist.
   */
  public void resumeLogin() {
    executeRequest("resume_login", this::onLoginResult, this::handleError,
        DeviceCacheManager.getInstance().getUserObject().getUserName(),
        DeviceCacheManager.getInstance().getUserObject().getPassword()
    );
  }

  @Override
  public void processDatabaseEvent(GenericEvent event) {
    logger.debug("processDatabaseEvent: " + event.getType());
    if (event.getType() == GatewayCacheEvent.LOADING_GATEWAY_CACHE) {
      if (view != null) {
        view.showMessage(context.getString(StringIds2.stringIdSynchronising));
      }
    }
  }

  @Override
  public void processGatewayEvent2(ResultEvent event) {
    logger.debug("processGatewayEvent: " + event.getType());

    switch (event.getType()) {

      // Either synchronization failure disconnects the active gateway; the view is not touched
      // here.
      case CHECK_FOR_SYNCHRONIZATION_FAILED:
      case SYNCHRONIZATION_FAILED:
        GatewayController.getInstance().disconnectActiveGateway();
        break;

      case SYNCHRONISING:
        if (view != null) {
          view.showMessage(context.getString(StringIds2.stringIdSynchronising));
        }
        break;

      case CONNECTING:
        logger.debug("processGatewayEvent: connecting");
        if (view != null) {
          view.showMessage(context.getString(StringIds2.stringIdConnecting));
        }
        break;

      // Silent synchronisation shows the connected state with the silent flag set instead of a
      // message.
      case SILENT_SYNCHRONISING:
        if (view != null) {
          view.showConnectionState(true, true);
        }
        break;

      case CONNECTED_LOCAL:
        if (view != null) {
          view.showConnectionState(true, false);
        }
        break;

      case CONNECTED_CLOUD:
        // Connecting through the cloud clears the last saved local gateway IP before showing
        // connected.
        cloudManager.clearLastConnectedGwIp();
        if (view != null) {
          view.showConnectionState(true, false);
        }
        break;

      // These cases fall through: GW_IS_LOCKED logs the locked, suspended, disconnected and
      // synchronise-failed lines in turn. Every case down to CONNECTION_LOST then shows the
      // disconnected state.
      case GW_IS_LOCKED:
        logger.debug("processGatewayEvent: GW_IS_LOCKED");
      case GW_IS_SUSPENDED:
        logger.debug("processGatewayEvent: GW_IS_SUSPENDED");
      case DISCONNECTED:
        logger.debug("processGatewayEvent: DISCONNECTED");
      case PRIVILEGED_MODE_ACTIVATED:
      case PRIVILEGED_MODE_ALREADY_ACTIVE:
      case CONNECTION_LOST:
        logger.debug("processGatewayEvent: SYNCHRONISE_FAILED");
        if (view != null) {
          view.showConnectionState(false, false);
        }
        break;
    }
  }
}
