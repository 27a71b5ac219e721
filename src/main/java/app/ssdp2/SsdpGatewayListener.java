/*
 * Handles SSDP discovery callbacks by finding the cached `Gateway` whose serial number matches the
 * reported one. It updates that gateway's local status and IP address and posts `ScheduleEvent2`
 * gateway events. A single shared instance sits in a static field. `createInstance` sets up the
 * logger, enables scanning and creates the `SsdpDiscovery` with this listener and its search
 * target. `startScan` and `stopScan` drive that discovery object.
 */
package app.ssdp2;

import app.DeviceCacheManager;

import app.ai.ArtificialIntelligence;

import app.core.ResourceConfig;

import app.events.ScheduleEvent2;

import app.gateway.model.GatewayEvent;
import app.gateway.model.OnlineState;

import app.model2.Gateway;

import app.network.NetworkStateReceiver;

import app.ssdp.DiscoveryListener;
import app.ssdp.GatewayInfo;
import app.ssdp.SsdpDiscovery;

import logging.Logger2;

import util.collect.FluentSeq;

public class SsdpGatewayListener implements DiscoveryListener {
	public static SsdpGatewayListener instance;
	public Logger2 log = null;
	public SsdpDiscovery ssdp = null;
	
	public boolean scanEnabled;
	
	public static SsdpGatewayListener getInstance() {
		if (instance != null) {
			return instance;
		} 
		
		// The first call builds the instance lazily; later calls return the stored one.
		return createInstance();
	}
	
	/**
	 * Each call replaces the static instance and creates a new discovery object. `log` is set
	 * before discovery exists, since every callback logs.
	 */
	public static SsdpGatewayListener createInstance() {
		instance = new SsdpGatewayListener();
		instance.log = Logger2.forClass(SsdpGatewayListener.class);
		instance.scanEnabled = true;
		instance.ssdp = new SsdpDiscovery(instance);
		instance.ssdp.addSearchTarget(ResourceConfig.getSsdpUrn());
		
		return instance;
	}
	
	public static boolean isGatewayOf(GatewayInfo gatewayInfo, Gateway gateway) {
		return gateway.getSerialNumber().equals(gatewayInfo.getSerialNumber());
	}
	
	public static boolean isGatewayMatch(GatewayInfo gatewayInfo, Gateway gateway) {
		return gateway.getSerialNumber().equals(gatewayInfo.getSerialNumber());
	}
	
	@Override
	public void onDisconnected(GatewayInfo gatewayInfo) {
		try {
			log.info("onDisconnected: " + gatewayInfo.getFriendlyName());
			Gateway gtw = DeviceCacheManager.getInstance().getGatewayList()
					.findFirst((g) -> isGatewayMatch(gatewayInfo, g));
			
			// A gateway that is not in the cache is ignored; a null serial number throws, and the
			// catch below logs it.
			if (null != gtw) {
				gtw.setLocalStatus(OnlineState.OFFLINE);
				gtw.setIpAddress("");
				// Only activated gateways get the offline connection state and the "active"
				// disconnect event.
				if (gtw.getActivated()) {
					gtw.setOfflineGatewayConnectionState();
					new ScheduleEvent2(GatewayEvent.ACTIVE_GTW_DISCONNECTED_LOCAL, gtw).post();
				} else { //not active gateway by definition
					new ScheduleEvent2(GatewayEvent.GTW_DISCONNECTED_LOCAL, gtw).post();
				}
			}
		} catch (NullPointerException e) {
			log.error("NullPointerException onDisconnected: ", e);
		}

	}

	@Override
	public void onConnected(GatewayInfo gatewayInfo) {
		try {
			log.info("onConnected: " + gatewayInfo.getFriendlyName());
			//look for this device in the cache of our selected gateway list
			
			FluentSeq<Gateway> gtwList = DeviceCacheManager.getInstance().getGatewayList();
			log.verbose("onConnected: list size = " + gtwList.size());
					
			Gateway gtw = gtwList.findFirst(g -> isGatewayOf(gatewayInfo, g));
			Gateway activeGtw = DeviceCacheManager.getInstance().getActiveGateway();
			if (null != gtw) {
				gtw.setLocalStatus(OnlineState.ONLINE);
				gtw.setIpAddress(gatewayInfo.getIpAddress());
					// When the found gateway is the active one and is activated, the HTTP client
					// moves to its lookup URL, and `ACTIVE_GTW_FOUND_LOCAL` is posted unless the
					// connection type is forced.
					if (activeGtw != null) {
						if (activeGtw.equals(gtw)) {
							if (gtw.getActivated()) {
								ArtificialIntelligence.getInstance().setGatewayHttpClient(gtw.getLookupUrl());
								if (!gtw.getConnectionTypeForced()) {
									new ScheduleEvent2(GatewayEvent.ACTIVE_GTW_FOUND_LOCAL, gtw).post();
								}
							}
						}
					}
				// Combined with the block above, an active activated gateway that is not forced
				// posts two events: `ACTIVE_GTW_FOUND_LOCAL`, then `GTW_FOUND_LOCAL`. An active
				// gateway that is not activated posts only `LAST_ACTIVE_GTW_FOUND_LOCAL`, and any
				// other gateway posts `GTW_FOUND_LOCAL`.
				if (activeGtw != null) {
					if (activeGtw.equals(gtw)) {
						if (!gtw.getActivated()) {
							new ScheduleEvent2(GatewayEvent.LAST_ACTIVE_GTW_FOUND_LOCAL, gtw).post();
						} else {
							new ScheduleEvent2(GatewayEvent.GTW_FOUND_LOCAL, gtw).post();
						}
					} else {
						new ScheduleEvent2(GatewayEvent.GTW_FOUND_LOCAL, gtw).post();
					}
				} else {
					new ScheduleEvent2(GatewayEvent.GTW_FOUND_LOCAL, gtw).post();
				}
			} else {
				log.verbose("NOT Found: ");
			}
		} catch (NullPointerException e) {
			log.error("NullPointerException onConnected: ", e);
		}
	}

	@Override
	public void onDiscoveryError() {
		// Error events carry no gateway.
		new ScheduleEvent2(GatewayEvent.ERROR, null).post();
	}

	public void startScan() {
		log.debug("scanSSDP");
		
		// The cache is marked offline before the network check, so with no connection every
		// gateway stays offline. Later `onConnected` callbacks set found gateways back to online.
		DeviceCacheManager.getInstance().setLocalConnectionOffline();
		if (NetworkStateReceiver.getOrCreateInstance().isWifiConnected() 
				|| NetworkStateReceiver.getOrCreateInstance().isMobileConnected())
		{
			if (scanEnabled) {
				// The first scan starts discovery; later scans ask the running discovery to
				// rescan.
				if (!ssdp.isStarted()) {
					ssdp.start();
				} else {
					ssdp.rescan();
				}
			}
		}
		
	}
	
	/**
	 * This only affects later `startScan` calls; a discovery that is already running keeps going
	 * until `stopScan`.
	 */
	public void setScanEnabled(boolean enabled) {
		scanEnabled = enabled;
	}
	
	public void stopScan() {
		log.debug("stopSSDP");
		ssdp.stop();
	}

}
