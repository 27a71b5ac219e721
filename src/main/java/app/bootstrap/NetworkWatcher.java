/*
 * Boots the app's network side. The constructor stores the context, account, server and key in
 * static fields, which the static getters hand to any caller, then creates the config and
 * controller singletons and builds a connectivity receiver. start builds the single instance and
 * registers that receiver for connectivity broadcasts. stop unregisters it through the same
 * instance, so start has to run first. isReady reports whether cloud access is in place when
 * third-party login needs it.
 */
package app.bootstrap;

import app.DeviceCacheManager;

import app.database.GatewayManager;

import app.cloud.CloudController;

import app.gateway2.GatewayController;

import app.network.NetworkStateReceiver;

import app.resource.ResourceLoader;

import app.core.ResourceConfig;

import app.ssdp2.SsdpGatewayListener;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.smarthome.utils.logger.Logger;

import logging.Logger2;

public class NetworkWatcher
{
	public Logger2 logger = null;
	
	public static Context appContext;
	public static NetworkWatcher instance;
	public static String accountName;
	public static String serverAddress;
	public static String deviceKey;
	
	public NetworkStateReceiver connectivityReceiver = null;

	public NetworkWatcher(final Context androidContext, final String account, final String server, final String key)
	{
		appContext = androidContext;
		accountName = account;
		serverAddress = server;
		deviceKey = key;

		logger = Logger2.forClass(NetworkWatcher.class);
		// Copies this logger's level to the other logging library, so both log at the same level.
		com.smarthome.utils.logger.Logger.setLogLevel(logger.getLevel().getValue());

		// initialize application config and active singletons
		ResourceConfig.create();
		SsdpGatewayListener.createInstance();
		ResourceLoader.initialize();
		GatewayManager.createInstance();
		CloudController.createInstance();
		DeviceCacheManager.getOrCreateInstance();
		GatewayController.createInstance();

		// Created here but registered only by registerNetworkReceiver, which start calls right
		// after construction.
		connectivityReceiver = NetworkStateReceiver.createInstance();
	}
	
	public static void start(final Context androidContext, final String account, final String server, final String key)
	{
		// A second start replaces instance, so stop then reaches only the newest receiver.
		instance = new NetworkWatcher(androidContext, account, server, key);
		instance.registerNetworkReceiver();
	}

	public static void stop()
	{
		instance.unregisterNetworkReceiver();
	}

	public final void registerNetworkReceiver()
	{
		IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		appContext.registerReceiver(connectivityReceiver, netFilter);
		logger.debug("registerNetworkReceiver");
	}
	
	public final void unregisterNetworkReceiver()
	{
		try
		{
			appContext.unregisterReceiver(connectivityReceiver);
			logger.debug("unregisterNetworkReceiver");
		} catch (IllegalArgumentException e)
		{
			logger.error("Receiver not registered", e);
		}
	}

	public static boolean isReady()
	{
		// With third-party login disabled this is always true. Otherwise both checks must pass, so
		// a cloud connection that is not online gives false.
		return !ResourceConfig.isThirdPartyLoginEnabled() || (CloudController.getInstance().hasCloudConnection() && CloudController.getInstance().isOnline());
	}

	public static String getAccountName()
	{
		return accountName;
	}

	public static Context getAppContext()
	{
		return appContext;
	}

	public static String getServerAddress()
	{
		return serverAddress;
	}

	public static String getDeviceKey()
	{
		return deviceKey;
	}
}
