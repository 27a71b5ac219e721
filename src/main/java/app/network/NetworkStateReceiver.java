/*
 * Watches connectivity and reconnects gateway and cloud links when it changes. A single shared
 * instance holds the ConnectivityManager and a Wi-Fi callback that reconnects the notifier once a
 * network is validated. onReceive turns each connectivity broadcast into a NetworkEvent, filters
 * rapid and repeated changes, and calls handleNetworkChanges. That method resets gateway state on
 * the calling thread and finishes the reconnect on an RxJava io worker. accessPointConfiguring
 * narrows which networks count as a data connection.
 */
package app.network;

import io.reactivex.rxjava3.core.Scheduler;

import app.DeviceCacheManager;

import app.cloud.CloudController;

import app.gateway.model.NetworkEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.gateway2.GatewayController;

import app.bootstrap.NetworkWatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.cloud.requests.CloudStatusCodeRequest;

import logging.Logger2;

import app.async.ResultObserver;

import app.ssdp2.SsdpGatewayListener;

import java.net.HttpURLConnection;

/**
 * This class listens for change in the network state and reports about it.
 */
public class NetworkStateReceiver extends BroadcastReceiver
{
    public Logger2 log;
    /**
     * Shared instance used by both static callers and onReceive; onReceive returns early while it
     * is null.
     */
    public static NetworkStateReceiver instance;

    public ConnectivityManager connectivityManager = null;
    /**
     * Last event that triggered handling; it is updated only in the non-flagged branch of
     * onReceive.
     */
    public NetworkEvent lastNetworkState = null;
    public long lastChangeTime = 0;
    /**
     * Reset at the start of each connectivity broadcast and set only by a rapid mobile reconnect.
     * handleNetworkChanges copies it before scheduling work.
     */
    public boolean ignoreNextChange;
    public boolean accessPointConfiguring;

    /**
     * May return null; getOrCreateInstance creates the instance when needed.
     */
    public static NetworkStateReceiver getInstance()
    {
        return instance;
    }

    public static NetworkStateReceiver getOrCreateInstance()
    {
        if (instance != null )
            return instance;
        return createInstance();
    }

    /**
     * Replaces any existing instance and registers a new network callback each time it is called.
     */
    public static NetworkStateReceiver createInstance()
    {
        instance = new NetworkStateReceiver();
        instance.log = Logger2.forClass(NetworkStateReceiver.class);
        instance.connectivityManager = (ConnectivityManager) NetworkWatcher.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        registerNetworkCallbacks();

        return instance;
    }

    public static void registerNetworkCallbacks()
    {
        // The callback only watches Wi-Fi transports.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest networkRequest = builder.build();

        try {
            instance.connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {

                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                            super.onCapabilitiesChanged(network, networkCapabilities);

                            instance.getLog().info("onCapabilitiesChanged: " + network + "  " + networkCapabilities);
                            // Checks the capability text for "VALIDATED" and then reconnects only
                            // the notifier.
                            if (networkCapabilities.toString().contains("VALIDATED")) {
                                GatewayController.getInstance().connectNotifier();
                            }
                        }
                    });
        } catch (SecurityException exception) {
            // Registration can throw SecurityException; it is logged so instance creation still
            // returns.
            instance.log.error("Register network callback error (known Android 11 issue)");
            exception.printStackTrace();
        }
    }

    private Logger2 getLog() {
        return this.log;
    }

    @Override
    public void onReceive( Context context, Intent intent)
    {
        log.verbose("---> NetworkStateReceiver Data String: " + intent.getDataString());
        // Nothing is classified until the shared instance and its ConnectivityManager exist.
        if (instance == null || instance.connectivityManager == null)
            return;

        String action = intent.getAction();
        android.net.NetworkInfo ni = instance.connectivityManager.getActiveNetworkInfo();
        NetworkEvent ne;

        // Reset on every broadcast. Only the broadcast that detects a rapid change sets it, and
        // its value is captured when the background task is scheduled.
        ignoreNextChange = false;
        if( action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            long currentTime = System.currentTimeMillis();

            // A connected Wi-Fi network becomes WIFI_ONLINE and a connected mobile network
            // MOBILE_ONLINE. A connected network of any other type gives null, and no connected
            // active network gives NO_INTERNET.
            if( ni != null && ni.isConnected())
            {
                int currentNetworkType = ni.getType();
                //Connected to WiFi
                if( ni.isConnected() && currentNetworkType == ConnectivityManager.TYPE_WIFI)
                {
                    ne = NetworkEvent.WIFI_ONLINE;
                }
                //Connected to Mobile Network
                else if( ni.isConnected() && currentNetworkType == ConnectivityManager.TYPE_MOBILE )
                {
                    ne = NetworkEvent.MOBILE_ONLINE;
                }
                else
                {
                    ne = null;
                }
            }
            else
            {
                ne = NetworkEvent.NO_INTERNET;
            }

            // A change is treated as rapid when MOBILE_ONLINE follows NO_INTERNET within 1000 ms.
            // For example, NO_INTERNET at 5000 ms and MOBILE_ONLINE at 5600 ms differ by 600, so
            // ignoreNextChange becomes true and the background task disconnects the active
            // gateway.
            log.debug("onReceive: " + ne);
            // check for rapid cellular network changes
            if( ne == NetworkEvent.MOBILE_ONLINE &&
                    lastNetworkState == NetworkEvent.NO_INTERNET &&
                    currentTime - lastChangeTime < 1000)
            {
                // ignore rapid change.
                ignoreNextChange = true;
            }
            // Updated on every connectivity broadcast, so the 1000 ms window is measured from the
            // previous broadcast of any kind.
            lastChangeTime = currentTime;

            // If the cloud session is flagged and the event is not NO_INTERNET, the flag is reset
            // first. Changes are handled only if the cloud status request then returns HTTP 200.
            // lastNetworkState is not updated on this path.
            if (CloudController.getInstance().isSessionFlagged() && (ne == null || !ne.equals(NetworkEvent.NO_INTERNET))){

                CloudController.getInstance().resetFlag();
                final CloudStatusCodeRequest cloudStatusCodeRequest = new CloudStatusCodeRequest();
                cloudStatusCodeRequest.subscribe( new ResultObserver<Integer>(){

                    @Override
                    public void onComplete()
                    {
                        cloudStatusCodeRequest.dispose();
                    }

                    @Override
                    public void onResult(Integer statusCode)
                    {
                        // Any other status code, or a failed request, leaves the network change
                        // unhandled.
                        if(statusCode == HttpURLConnection.HTTP_OK)
                        {
                            getLog().info("onReceive: " + "offline mode");
                            handleNetworkChanges();
                        }
                    }

                });
            }
            else if( !GatewayController.getInstance().isConnected() ||
                    ne != null && !ne.equals(lastNetworkState)) {
                // Runs whenever the gateway controller is disconnected, or when a non-null event
                // differs from the last one; repeated identical events while connected are
                // skipped.
                log.info("onReceive: MQTTManager: " + (GatewayController.getInstance().isConnected() ? "connected" : "not connected"));
                handleNetworkChanges();
                lastNetworkState = ne;
            }
        }
        log.verbose("<--- NetworkStateReceiver ");
    }

    /**
     * Resets cached gateway connection status and stops SSDP scanning before the reconnect work is
     * scheduled.
     */
    public void handleNetworkChanges()
    {
        log.debug("-->handleNetworkChanges");
        DeviceCacheManager.getInstance().resetGatewayConnectionStatus();
        SsdpGatewayListener.getInstance().stopScan();

        GatewayController gc = GatewayController.getInstance();

        // do this in working thread
        Scheduler.Worker task = Schedulers.io().createWorker();
        // ignoreNextChange is copied here because the next broadcast resets the field before the
        // background task may run.
        final boolean ignoreChange = ignoreNextChange;
        // A new io worker is created for each call; handleNetworkChangesInBackground disposes it
        // when done.
        task.schedule( () -> handleNetworkChangesInBackground(gc, task, ignoreChange));

        // With no active gateway there is nothing to reconnect, so only the notifier is connected,
        // on the calling thread.
        if( hasActiveDataConnection() && DeviceCacheManager.getInstance().getActiveGateway() == null){
            log.debug("Active GW is null, only connect MQTTNotifier.");
            GatewayController.getInstance().connectNotifier();
        }
    }

    // checks the Ethernet network type
    public boolean isMobileConnected()
    {
        android.net.NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return mobileInfo != null && mobileInfo.isConnected();
    }

    public boolean isWifiConnected()
    {
        android.net.NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * While access point configuration is in progress, only a connected Wi-Fi network counts.
     * Otherwise a connected Wi-Fi, mobile or Ethernet network counts.
     */
    public boolean hasActiveDataConnection()
    {
        android.net.NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if( accessPointConfiguring)
        {
            log.warning("Access point configuration is in progress, data connection is ignored temporarily");
            // in this state we will ignore all networks except WiFi
            return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return activeNetwork != null && activeNetwork.isConnected() && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    // handle network changes in background thread
    public final void handleNetworkChangesInBackground( GatewayController gc, Scheduler.Worker task, boolean ignoreChange)
    {
        log.debug("-->handleNetworkChanges working thread");
        // A rapid mobile reconnect, or an existing cloud connection, drops the active gateway
        // before any new connection is chosen.
        if( ignoreChange) {
            gc.disconnectActiveGateway();
        }

        else if( gc.isCloudConnected()){
            gc.disconnectActiveGateway();
        }
        // The reconnect mode is LOCAL while the cloud session is flagged and CLOUD otherwise, and
        // it is applied only when a data connection and an active gateway exist.
        if( hasActiveDataConnection() && DeviceCacheManager.getInstance().getActiveGateway() != null) {
            log.debug("handleNetworkChanges active GW found");
            gc.changeConnection( CloudController.getInstance().isSessionFlagged() ? app.gateway.model.ConnectionMode.LOCAL : app.gateway.model.ConnectionMode.CLOUD, false, true);
        }
        log.debug("<-- disposing handleNetworkChanges working thread");
        // Disposes the one-off worker created in handleNetworkChanges.
        task.dispose();
    }

    /**
     * Changes how hasActiveDataConnection counts networks for all later checks.
     */
    public void setAccessPointConfiguring( boolean accessPointConfiguring)
    {
        log.debug("setting access point configuration status to: " + accessPointConfiguring);
        this.accessPointConfiguring = accessPointConfiguring;
    }
}
