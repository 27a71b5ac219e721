package app.smarthome.model;

import com.smarthome.stratus.mqtt.responses.gateway.GatewayStatusResponse;

public class PlatformInfo {
	public String ohmVersion;
	public String osmVersion;
	public String fwVersion;
	public String ogbVersion;
	public String currentNetworkType;
	/**
	 * Defaults to false. The converting constructor overwrites it with resp.isBusy().
	 */
	public boolean busy = false;
	public String timeZone;
	public Integer subscriptionLockMode;
	public String subscription;
	public Integer rulesLimit;
	public Integer devicesLimit;
	public String lockStatus;

	@Override
	public String toString()
		{
			return "PlatformGatewayInfo" + "{" + ", ohmVersion:" + ohmVersion + ", osmVersion:" + osmVersion + ", fwVersion:" + fwVersion + ", ogbVersion:" + ogbVersion
							+ ", currentNetworkType:" + currentNetworkType + ", isBusy:" + busy + ", timeZone:" + timeZone + ", subscriptionLockMode:" + subscriptionLockMode + ", subscription:"
							+ subscription + ", rulesLimit:" + rulesLimit + ", devicesLimit:" + devicesLimit + ", lockStatus:" + lockStatus + "}";
		}

	public PlatformInfo()
		{
		}

	/**
	 * Versions come from resp's gateway part and the network type from its network part. Lock
	 * mode, subscription and rules limit come from its subscription options.
	 */
	public PlatformInfo(GatewayStatusResponse resp)
		{
			this.ohmVersion   = resp.getGateway().getOhmVersion();
			this.osmVersion   = resp.getGateway().getOsmVersion();
			this.fwVersion    = resp.getGateway().getOmbVersion();
			this.ogbVersion   = resp.getGateway().getOgbVersion();

			// Holds the network type's toString text, not the enum value.
			this.currentNetworkType = resp.getNetwork().getNetworkType().toString();
			this.busy            = resp.isBusy();
			this.timeZone        = resp.getTimezone();
			this.subscriptionLockMode = resp.getSubscriptionOptions().getMode();
			this.subscription    = resp.getSubscriptionOptions().getSubscription();
			this.rulesLimit      = resp.getSubscriptionOptions().getRules();
			
			this.lockStatus      = resp.getLockStatusHex();
		}
}
