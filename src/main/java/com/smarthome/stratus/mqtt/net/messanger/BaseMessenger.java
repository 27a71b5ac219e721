package com.smarthome.stratus.mqtt.net.messanger;

import android.content.Context;

import androidx.annotation.Keep;

import com.smarthome.stratus.mqtt.net.connection.BaseConnection;
import com.smarthome.utils.logger.Logger;

import gateway.GatewayType;

import app.messaging.ConnectionListener;
import messaging.MessengerListener;
import app.messaging.MqttEventListener;
import app.messaging.MqttMessenger;
import app.messaging.MqttNotifier;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Base class that connects to the messenger and listens for messages
 */
public abstract class BaseMessenger implements MessengerListener, ConnectionListener {
	/**
	 * The MQTT client. Constructor parameters named "connection" shadow this field, so the field
	 * is reached through this.connection.
	 */
	public MqttMessenger connection;
	/**
	 * Local manager taken from the client at construction. It receives this instance's messenger
	 * callbacks.
	 */
	public MqttNotifier messenger;
	/**
	 * These flags are static, so every BaseMessenger instance shares them.
	 */
	public static boolean automaticBackupEnabled;
	public static boolean dashboardEnabled;
	public BaseConnection.Gateway gateway;

	@Keep
	public static boolean getAutomaticBackupEnabled() {
		return automaticBackupEnabled;
	}

	@Keep
	public static void setAutomaticBackupEnabled(final boolean backup) {
		BaseMessenger.automaticBackupEnabled = backup;
	}

	@Keep
	public static boolean getDashboardEnabled() {
		return dashboardEnabled;
	}

	@Keep
	public static void setDashboardEnabled(final boolean enabled) {
		BaseMessenger.dashboardEnabled = enabled;
	}

	@Keep
	public static String getVersion() {
		return "2.1.0";
	}

	public Logger logger = null;

	/**
	 * Both listeners are registered here, before any connect call can be made on this instance.
	 */
	public BaseMessenger(Context context, String url, String senderAddress, String pass) {
		this.logger = Logger.create(BaseMessenger.class);
		connection = new MqttMessenger(context, url, senderAddress, pass);
		connection.setConnectionListener(this);
		messenger = connection.getLocalManager();
		messenger.setListener(this);
	}

	public boolean isConnected() {
		return connection.isConnected();
	}

	/**
	 * Tries to acquire the permits needed for a network change.
	 *
	 * @return {@code false} if waiting for the permits was interrupted
	 */
	public boolean acquireNetworkPermits() {
		try {
			return connection.checkNetworkChange();
		} catch (InterruptedException e) {
			// Catching the exception clears the thread's interrupt status, so it is set again
			// here.
			Thread.currentThread().interrupt();
			logger.error("Failed to acquire permits for network change.", e);
			return false;
		}
	}

	/**
	 * Synchronized with disconnectMessenger, so connect and disconnect never interleave on one
	 * instance. If already connected, the configuration is ignored and gateway keeps its old
	 * value.
	 */
	public synchronized void connectMessenger(final BaseConnection.Configuration connection) {
		logger.debug("connectMessenger() --->> configuration = [" + connection + "]");
		if (!this.connection.isConnected()) {
			gateway = connection.getGateway();
			this.connection.connectMessenger(connection);
		} else {
			logger.debug("connectMessenger: already Connected");
		}
		logger.debug("connectMessenger() <<---");
	}

	public synchronized void connectMqttNotifier(final BaseConnection.Configuration connection) {
		// Configures the local manager unless the client is connected through GW_CLOUD.
		// Synchronized with connectMessenger: both clients use the same MQTT client id, so a
		// notifier connect finishing after the messenger's would take its session away.
		final boolean isMqttMessengerConnectedLocally = this.connection.isConnected()
				? this.connection.getResponseHandler() != GatewayType.GW_CLOUD : false;
		final boolean isMqttMessengerDisconnected = !this.connection.isConnected();
		logger.debug("connectMqttNotifier() --> MQTT Messenger connected locally: " + isMqttMessengerConnectedLocally
				+ "  MQTT Messenger disconnected: " + isMqttMessengerDisconnected);
		if(isMqttMessengerConnectedLocally || isMqttMessengerDisconnected) {
			this.connection.getLocalManager().configure(connection);
		}
	}

	/**
	 * Disconnects from the remote server
	 */
	public synchronized void disconnectMessenger() {
		logger.verbose("---> disconnectMessenger()");
		// Does nothing when not connected. Only RuntimeException is caught, and it is logged, not
		// rethrown.
		if (connection.isConnected()) {
			try {
				connection.disconnectMessenger();
			} catch (RuntimeException t) {
				t.printStackTrace();
				logger.error("disconnectMessenger failed with exception: ", t);
			}
		}
		logger.verbose("<--- disconnectMessenger()");
	}

	public void setListener(MqttEventListener listener) {
		logger.debug("setListener: ");
		// The same listener is registered on both the client and the local manager.
		connection.setListener(listener);
		messenger.setListener(listener);
	}

	public void setAccountId(String accountId) {
		connection.updateLocalUrl(accountId);
	}

	public void release() {
		connection.getLocalManager().stop();
	}

	public void setResponseHandler(GatewayType responseHandler) {
		try {
			// A null responseHandler throws here, before changeConnection runs. Neither caught
			// exception reaches the caller.
			logger.debug(" Reconnecting to "+ responseHandler.toString());
			connection.changeConnection(responseHandler);
		} catch (MqttException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException e) {
			logger.error("changeConnection: ", e);
		}
	}

}
