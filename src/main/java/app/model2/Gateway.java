/*
 * Holds one smart-home gateway's identity, firmware, address, subscription and connection data as
 * an Observable, Parcelable model. An instance comes from the no-argument constructor, from a
 * cloud entity (decrypting its address and secure id, mapping its state number to an OnlineState
 * and applying platform info), or from a Parcel. Many setters call setChanged and then
 * notifyObservers(this), so observers receive the gateway itself; plain setters such as
 * setSerialNumber or setTimeZone notify no one. Connection data lives in a GatewayState that
 * activate, disconnect and setOfflineGatewayConnectionState move between states. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.DeviceCacheManager;
import app.bootstrap.NetworkWatcher;
import app.gateway.model.CloudConnectionState;
import app.gateway.model.ConnectionMode;
import app.gateway.model.FeatureType;
import app.gateway.model.OnlineState;
import app.smarthome.model.PlatformInfo;

import collections.CollectionFactory;

import com.telnovel.smarthome.data.util.JNIBridge;
import com.smarthome.stratus.rest.entity.StreetAddress;

import logging.Logger2;

import sortablelist.FunctionalList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Observable;

/**
 * Model object for Gateway instances. Observable, supports Parcelable
 * protocol.
 */
public class Gateway extends Observable implements Parcelable, Comparable<Gateway> {

	/**
	 * Per-instance logger; toString also prints it.
	 */
	public Logger2 logger = Logger2.forClass(Gateway.class);

	public String ipAddress = "";
	public String gatewayId;
	public String model;
	/**
	 * Defaults to empty so that equals and compareTo, which call methods on it, work before a
	 * serial is set.
	 */
	public String serialNumber = "";
	public String name;
	public String secureId = "";
	public String currentFwModel;
	public String currentFwVersion;
	public String type;
	public String hardwareId;
	public String manufacturer;
	public String oui;
	public GatewayState gatewayState;
	public String userId;
	public String staging;
	public Boolean installationInProgress;
	public String created;
	public Boolean activated = false;
	public Boolean privilegedModeByMe = false;
	public Boolean privilegedModeByOthers = false;
	public Boolean connectionTypeForced = false;
	public Boolean firmwareForNodesAvailable = false;
	public Boolean replacementInProgress = false;
	/**
	 * -1 means never synchronized: isLoaded needs a value above 0, and setPrivilegedModeByOthers
	 * resets it to -1.
	 */
	public long lastSynchronization = -1;
	/**
	 * Raw object list; it is written with writeList and read back into a fresh ArrayList.
	 */
	public List<Object> installations = new ArrayList<>();
	public DeviceParcel firmwareUpgrade = new DeviceParcel();
	public String currentNetworkType = "";
	public String timeZone = "";
	public String gatewayStreet;
	public String gatewayCity;
	public String country;
	public String postalCode;
	public int scenarioControllerService;
	public String ohmVersion;
	public String osmVersion;
	public String ombVersion;
	public String ogbVersion;
	/**
	 * Not written to the parcel, so a Gateway rebuilt from a Parcel holds the initial empty list.
	 */
	public FunctionalList<ObloDeviceHistory> gatewayHistories = CollectionFactory.empty();
	public Boolean automaticallyBackup = false;
	public boolean backupInProgress = false;
	public int devicesLimit;
	public int rulesLimit;
	public int subscriptionLockMode = -1; // default value
	/**
	 * Copied from the cloud copy in updateFromCloud; subscriptionLockMode is instead filled from
	 * platform info.
	 */
	public int cloudSubscriptionLockMode = -1;
	public String subscription;
	public String subscriptionInfo;
	public int pendingCount;
	public int nodeCount;
	/**
	 * Like gatewayHistories, pendingCount, nodeCount, deleted and newFirmwareAvailable, this set
	 * is not parcelled.
	 */
	public EnumSet<FeatureType> enabledSmarts = EnumSet.noneOf(FeatureType.class);
	/**
	 * getSmartsEnabled unboxes this wrapper, so it must not be null when that getter is called.
	 */
	public Boolean smartsEnabled = false;
	public Boolean visible = true;
	
	/**
	 * A new gateway starts with a GatewayState whose local and cloud status are OFFLINE and whose
	 * connection is DISCONNECTED.
	 */
	public Gateway() {
		gatewayState = new GatewayState();
	}

	public int getSubscriptionLockMode() {
		return subscriptionLockMode;
	}

	public void setPrivilegedModeByMe(Boolean privilegedMode) {
		this.privilegedModeByMe = privilegedMode;
	}

	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * Resetting the synchronization time to -1 makes isLoaded false, and observers are notified
	 * through setLastSynchronization.
	 */
	public void setPrivilegedModeByOthers(Boolean privilegedMode) {
		this.privilegedModeByOthers = privilegedMode;
		setLastSynchronization(-1);
	}

	public String getCurrentNetworkType() {
		return currentNetworkType;
	}

	public String getType() {
		return type;
	}

	public void setReplacementInProgress(Boolean replacementInProgress) {
		this.replacementInProgress = replacementInProgress;
	}

	public int getDevicesLimit() {
		return devicesLimit;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Unlike setDevicesLimit's sibling fields set in updateFromDetails, this path notifies
	 * observers.
	 */
	public void setRulesLimit(int rulesLimit) {
		this.rulesLimit = rulesLimit;
		setChanged();
		notifyObservers(this);
	}

	public Boolean getActivated() {
		return activated;
	}

	/**
	 * The connection state of the gateway (local, cloud, and what the cloud reported).
	 */
	public GatewayState getState() {
		return gatewayState;
	}

	/**
	 * The gateway's operation mode (normal, bridge...), kept in nodeCount.
	 */
	public int getMode() {
		return nodeCount;
	}

	/**
	 * The firmware upgrade offered for the gateway.
	 */
	public DeviceParcel getFirmwareInfo() {
		return firmwareUpgrade;
	}

	/**
	 * Activated and connected, locally or through the cloud.
	 */
	public boolean isConnected() {
		// Both conditions are needed: activate and disconnect keep the flag and the connection
		// state in step, but setConnectionState alone can set a connected state while activation
		// is still false.
		return isActivated() && (gatewayState.getConnectionState() == CloudConnectionState.LOCAL_CONNECTED
				|| gatewayState.getConnectionState() == CloudConnectionState.CLOUD_CONNECTED);
	}

	public boolean isReady() {
		return isConnected();
	}

	/**
	 * Synchronized at least once (its data is in the cache).
	 */
	public boolean isLoaded() {
		// Both the -1 default and a zero timestamp count as not loaded.
		return lastSynchronization > 0;
	}

	public GatewayState getConnectionStatus() {
		return gatewayState;
	}

	public OnlineState getCloudStatus() {
		return gatewayState.getCloudStatus();
	}

	public boolean isActivated() {
		// Compares with Boolean.TRUE so that a null value read from a parcel counts as not
		// activated.
		return Boolean.TRUE.equals(activated);
	}

	/**
	 * Neither flag is parcelled or copied by updateFromCloud.
	 */
	public boolean deleted = false;
	public boolean newFirmwareAvailable = false;

	/**
	 * The gateway was removed from the account; observers learn it at once.
	 */
	public void markDeleted() {
		deleted = true;
		setChanged();
		notifyObservers(this);
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isSerialValid() {
		// A serial made only of spaces counts as invalid, as does null.
		return serialNumber != null && !serialNumber.trim().isEmpty();
	}

	/**
	 * The first digit of the home module's (OHM) version, 0 when the version is unknown.
	 */
	public int getMajorVersion() {
		// Only the first character after trimming counts: "2.5.1" gives 2, " 10.1" gives 1, "v2"
		// gives 0 and null gives 0.
		if (ohmVersion == null || ohmVersion.trim().isEmpty() || !Character.isDigit(ohmVersion.trim().charAt(0))) {
			return 0;
		}
		return Character.getNumericValue(ohmVersion.trim().charAt(0));
	}

	public int getFirmwareVersion() {
		return getMajorVersion();
	}

	/**
	 * The user the gateway takes as its default user: the one logged in.
	 */
	public User getDefaultUser() {
		// Reads the user from the shared DeviceCacheManager singleton, so every gateway returns
		// the same object.
		return DeviceCacheManager.getInstance().getUserObject();
	}

	public boolean isPrivilegeModeEnabled() {
		// A null flag counts as disabled.
		return Boolean.TRUE.equals(privilegedModeByMe);
	}

	public void setNewFirmwareAvailable(boolean available) {
		this.newFirmwareAvailable = available;
		setChanged();
		notifyObservers(this);
	}

	/**
	 * The gateway's HTTP address on the LAN (its MQTT address with the http scheme).
	 */
	public String getLookupUrl() {
		if (ipAddress == null || ipAddress.isEmpty()) {
			return "";
		}
		return "http://" + ipAddress.replaceFirst("^[a-z]+://", "");
	}

	public String getId() {
		return gatewayId;
	}

	/**
	 * The home (dashboard data) the gateway stands for: its serial number.
	 */
	public String getHomeId() {
		return serialNumber;
	}

	public FunctionalList<ObloDeviceHistory> getHistoryList() {
		return gatewayHistories;
	}

	public void setScenarioControllerService(int sLibService) {
		this.scenarioControllerService = sLibService;
	}

	public DeviceParcel getFirmwareUpgrade() {
		return firmwareUpgrade;
	}

	public boolean getBackupInProgress() {
		return backupInProgress;
	}

	public void setSecureId(String sId) {
		this.secureId = sId;
	}

	public int getNodeCount() {
		return nodeCount;
	}

	public boolean getConnectionTypeForced() {
		return connectionTypeForced;
	}

	public void setSerialNumber(String sNumber) {
		this.serialNumber = sNumber;
	}

	public Boolean getFirmwareForNodesAvailable() {
		return firmwareForNodesAvailable;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public boolean getSmartsEnabled() {
		return smartsEnabled;
	}

	public void setStaging(String staging) {
		this.staging = staging;
	}

	public boolean isLorneFen() {
		// True only when type is exactly "vg"; a null type gives false.
		return type != null ? type.equals("vg") : false;
	}

	public void setGatewayStreet(StreetAddress streetAddress) {
		// Stores the address's toString form; a null argument throws NullPointerException.
		this.gatewayStreet = streetAddress.toString();
	}

	public Boolean getPrivilegedModeByOthers() {
		// Treats a null flag as false.
		return privilegedModeByOthers != null ? privilegedModeByOthers : false;
	}

	public void setSubscription(String mSubscription) {
		this.subscription = mSubscription;
	}

	public void setOfflineGatewayConnectionState() {
		logger.verbose("---> setOfflineGatewayConnectionState: " + name);

		// The connected channel must be read before disconnect runs, because disconnect sets
		// DISCONNECTED and neither branch would then match. Each branch notifies observers through
		// its setter.
		if (gatewayState.getConnectionState() == CloudConnectionState.CLOUD_CONNECTED) {
			setCloudStatus(OnlineState.OFFLINE);
		} else if (gatewayState.getConnectionState() == CloudConnectionState.LOCAL_CONNECTED) {
			setLocalStatus(OnlineState.OFFLINE);
		}

		// Clears activation and the privilege, forced-connection and node-firmware flags on both
		// paths, including when the gateway was already disconnected.
		disconnect();

		logger.verbose("<--- setOfflineGatewayConnectionState: ");
	}

	public void setSubscriptionLockMode(int subscriptionMode) {
		this.subscriptionLockMode = subscriptionMode;
	}

	/**
	 * Sets empty strings rather than null and notifies no one.
	 */
	public void clearAddress() {
		gatewayStreet = "";
		gatewayCity = "";
		country = "";
		postalCode = "";
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * The primitive argument is boxed, so this setter never stores null.
	 */
	public void setActivated(boolean activated) {
		this.activated = activated;

		setChanged();
		notifyObservers(this);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAutomaticallyBackup(boolean isAutomatic) {
		this.automaticallyBackup = isAutomatic;
	}

	public void setUserId(String emailAddress) {
		this.userId = emailAddress;
	}

	public void setBackupInProgress(boolean isBackup) {
		this.backupInProgress = isBackup;
	}

	/**
	 * Copies only cloud-owned fields; serialNumber, secureId, ipAddress, gatewayId, the address
	 * and the module versions stay as they are. Its argument must have a non-null
	 * replacementInProgress, since that value is unboxed below.
	 */
	public void updateFromCloud(Gateway newGtw) {

		logger.debug("updateFromCloud: newGtw " + newGtw.getName());

		/* set the gtw specifics */
		this.userId = newGtw.getUserId();
		this.model = newGtw.getModel();
		this.name = newGtw.getName();
		this.currentFwModel = newGtw.getCurrentFwModel();
		this.currentFwVersion = newGtw.getCurrentFwVersion();
		this.type = newGtw.getType();
		this.hardwareId = newGtw.getHardwareId();
		this.manufacturer = newGtw.getManufacturer();
		this.oui = newGtw.getOui();
		this.replacementInProgress = newGtw.getReplacementInProgress();
		// Both the current and the initial cloud status take the same reported value;
		// setCloudStatus already notifies here, while the later fields still hold old values.
		this.setCloudStatus(newGtw.getGatewayState().getCloudStatus());
		this.setInitialCloudStatus(newGtw.getGatewayState().getCloudStatus());
		this.staging = newGtw.getStaging();
		this.installationInProgress = newGtw.getInstallationInProgress();
		// Shares the other gateway's list instead of copying its elements.
		this.installations = newGtw.getInstallations();
		this.automaticallyBackup = newGtw.getAutomaticallyBackup();
		// Read from the field directly because the other gateway's getter is not used here.
		this.cloudSubscriptionLockMode = newGtw.cloudSubscriptionLockMode;
		this.nodeCount = newGtw.getNodeCount();
		this.pendingCount = newGtw.getPendingCount();

		/*
		 * if the gateway is being replaced, we assume it's got offline until
		 * further notice
		 */
		if (this.replacementInProgress) {
			// Sets the channel that was connected to OFFLINE and then disconnects, before the
			// final notification below.
			setOfflineGatewayConnectionState();
		}

		// notify observers after all the fields have been updated
		setChanged();
		notifyObservers(this);
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public String getHardwareId() {
		return hardwareId;
	}

	public void setGatewayCity(String city) {
		this.gatewayCity = city;
	}

	public String getGatewayId() {
		return gatewayId;
	}

	/**
	 * Only this setter's notification reports a change to the cloud status; setInitialCloudStatus
	 * changes the stored status silently.
	 */
	public void setCloudStatus(OnlineState cloudStatus) {
		gatewayState.setCloudStatus(cloudStatus);

		setChanged();
		notifyObservers(this);
	}

	public Boolean getInstallationInProgress() {
		return installationInProgress;
	}

	public void setCloudSubscriptionLockMode(int cloudSubscriptionMode) {
		this.cloudSubscriptionLockMode = cloudSubscriptionMode;
	}

	/**
	 * Changes only the connection state, not the activation flag that isConnected also checks.
	 */
	public void setConnectionState(CloudConnectionState connectionState) {
		gatewayState.setConnectionState(connectionState);

		setChanged();
		notifyObservers(this);
	}

	public List<Object> getInstallations() {
		return installations;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public long getLastSynchronization() {
		return lastSynchronization;
	}

	public void setCurrentFwModel(String currentFwModel) {
		this.currentFwModel = currentFwModel;
	}

	public String getSubscriptionInfo() {
		return subscriptionInfo;
	}

	public void setCurrentFwVersion(String currentFwVersion) {
		this.currentFwVersion = currentFwVersion;

		setChanged();
		notifyObservers(this);
	}

	public void setCurrentNetworkType(String currentNetworkType) {
		this.currentNetworkType = currentNetworkType;
	}

	public String getManufacturer() {
		return this.manufacturer;
	}

	public void setDevicesLimit(int devicesLimit) {
		this.devicesLimit = devicesLimit;

		setChanged();
		notifyObservers(this);
	}

	public String getModel() {
		return model;
	}

	public void setEnabledSmarts(EnumSet<FeatureType> enabledSmarts) {
		this.enabledSmarts = enabledSmarts;

		setChanged();
		notifyObservers(this);
	}

	public String getName() {
		return name;
	}

	public void setFirmwareForNodesAvailable(Boolean available) {
		this.firmwareForNodesAvailable = available;
	}

	public FunctionalList<ObloDeviceHistory> getGatewayHistories() {
		return gatewayHistories;
	}

	public void setFirmwareUpgrade(DeviceParcel deviceParcel2) {
		this.firmwareUpgrade = deviceParcel2;

		setChanged();
		notifyObservers(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setSmartsEnabled(boolean enabled) {
		this.smartsEnabled = enabled;
	}

	@Override
	public boolean equals(Object o) {
		// Two gateways are equal when both serialNumber and secureId match; name, address and
		// state are ignored. For example, two objects with serial "A1" and secure id "x" are equal
		// even if one is activated.
		if (o instanceof Gateway) {
			final Gateway other = (Gateway) o;
			if ((this.serialNumber.equals(other.getSerialNumber()))
					&& (this.secureId.equals(other.getSecureId()))) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int compareTo(Gateway another) {
		// Orders by serialNumber alone, using String's lexicographic order; a null argument serial
		// throws.
		return (this.serialNumber.compareTo(another.getSerialNumber()));
	}

	public String getOgbVersion() {
		return ogbVersion;
	}

	public void setNodeCount(int nodeCount) {
		this.nodeCount = nodeCount;
	}

	public void activate(ConnectionMode conType) {

		logger.debug("---> activated:" + conType);

		// Activation is set and observers notified before the connection state changes, so they
		// first see an activated gateway with its previous connection state.
		setActivated(true);
		// Clears the shared cache's pin name on every activation.
		DeviceCacheManager.getInstance().setPinName("");

		// Modes other than LOCAL and CLOUD leave the connection state as it was.
		if (conType == ConnectionMode.LOCAL) {
			setConnectionState(CloudConnectionState.LOCAL_CONNECTED);
		} else if (conType == ConnectionMode.CLOUD) {
			setConnectionState(CloudConnectionState.CLOUD_CONNECTED);
		}

		logger.verbose("<--- activated() ");
	}

	public void setHardwareId(String hwId) {
		this.hardwareId = hwId;
	}

	public String getOhmVersion() {
		return ohmVersion;
	}

	public void setGatewayId(String gtwyId) {
		gatewayId = gtwyId;
	}

	public void disconnect() {

		logger.verbose("---> disconnected: " + name);

		// This is the only notification: it fires before the flags and the connection state are
		// reset, and isConnected is already false then because activation is required.
		setActivated(false);

		this.privilegedModeByOthers = false;
		this.privilegedModeByMe = false;
		this.connectionTypeForced = false;
		this.firmwareForNodesAvailable = false;

		// Set on the GatewayState directly, so no second notification is sent.
		gatewayState.setConnectionState(CloudConnectionState.DISCONNECTED);

		logger.verbose("<--- disconnected: ");
	}

	public String getOui() {
		return oui;
	}

	public void setInitialCloudStatus(OnlineState cloudState) {
		gatewayState.setInitialCloudStatus(cloudState);
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setInstallationInProgress(Boolean instInProgress) {
		installationInProgress = instInProgress;
	}

	public void forceConnectionType() {
		this.connectionTypeForced = true;
	}

	public Boolean getPrivilegedModeByMe() {
		return privilegedModeByMe != null ? privilegedModeByMe : false;
	}

	public void setInstallations(List<Object> installations) {
		this.installations = installations;
	}

	public final String decryptAddress(String address) {

		String decodedAddress = address;

		if (!address.startsWith("ssl://") || address.length() > 21) {
			decodedAddress = JNIBridge.decryptJNI(NetworkWatcher.getAppContext(), address);
		}

		return decodedAddress;
	}

	public void setIpAddress(String ip) {
		// addresses without the ssl:// scheme get it prepended, keeping
		// only the part before the first "//"

		if (ip.startsWith("ssl://") || ip.equals("")) {
			ipAddress = ip;
		} else {
			ipAddress = "ssl://" + ip.split("//")[0];
		}
		
		logger.debug("GatewayIpAddress setIpAddress: " + ip);
	}

	public boolean getAutomaticallyBackup() {
		return automaticallyBackup;
	}

	/**
	 * Every update notifies, including the reset to -1 made by setPrivilegedModeByOthers.
	 */
	public void setLastSynchronization(long timestamp) {
		lastSynchronization = timestamp;

		setChanged();
		notifyObservers(this);
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public Boolean getReplacementInProgress() {
		return replacementInProgress;
	}

	public void setSubscriptionInfo(String subscriptionInfo) {
		this.subscriptionInfo = subscriptionInfo;
	}

	public int getScenarioControllerService() {
		return scenarioControllerService;
	}

	/**
	 * Like setCloudStatus, it changes one GatewayState field and then notifies observers with the
	 * gateway.
	 */
	public void setLocalStatus(OnlineState status) {
		gatewayState.setLocalStatus(status);

		setChanged();
		notifyObservers(this);
	}

	public String getGatewayCity() {
		return gatewayCity;
	}

	public String getSecureId() {
		return secureId;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;

		setChanged();
		notifyObservers(this);
	}

	public int getCloudSubscriptionLockMode() {
		return cloudSubscriptionLockMode;
	}

	public void setModel(String model) {
		this.model = model;

		setChanged();
		notifyObservers(this);
	}

	public String getCountry() {
		return country;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setName(String name) {
		this.name = name;

		setChanged();
		notifyObservers(this);
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setGatewayHistories(FunctionalList<ObloDeviceHistory> gatewayHistories) {
		this.gatewayHistories = gatewayHistories;
	}

	public String getCreated() {
		return created;
	}

	public void setOgbVersion(String ogbVersion) {
		this.ogbVersion = ogbVersion;
	}

	@Override
	public String toString() {
		// Not every field appears: pendingCount, nodeCount, subscriptionInfo, smartsEnabled,
		// visible, deleted and newFirmwareAvailable are left out.
		return "ObloGateway{" + "mLogger=" + logger + ", ipAddress='" + ipAddress + '\''
				+ ", Id='" + gatewayId + '\'' + ", model='" + model + '\'' + ", serialNumber='"
				+ serialNumber + '\'' + ", name='" + name + '\'' + ", secureId='" + secureId
				+ '\'' + ", currentFWModel='" + currentFwModel + '\'' + ", currentFWVersion='"
				+ currentFwVersion + '\'' + ", type='" + type + '\'' + ", hardwareId='" + hardwareId
				+ '\'' + ", manufacturer='" + manufacturer + '\'' + ", oui='" + oui + '\''
				+ ", state=" + gatewayState + ", userId='" + userId + '\'' + ", staging='" + staging
				+ '\'' + ", installationInProgress=" + installationInProgress + ", created='"
				+ created + '\'' + ", activated=" + activated + ", mInPrivilegedModeByMe="
				+ privilegedModeByMe + ", mInPrivilegedModeByOthers=" + privilegedModeByOthers
				+ ", mIsConnectionTypeForced=" + connectionTypeForced
				+ ", mFirmwareForNodesAvailable=" + firmwareForNodesAvailable
				+ ", replacementInProgress=" + replacementInProgress + ", mLastSynchronization="
				+ lastSynchronization + ", installations=" + installations + ", firmwareUpgrade="
				+ firmwareUpgrade + ", currentNetworkType='" + currentNetworkType + '\''
				+ ", timeZone='" + timeZone + '\'' + ", gatewayStreet='" + gatewayStreet + '\''
				+ ", gatewayCity='" + gatewayCity + '\'' + ", country='" + country + '\''
				+ ", postalCode='" + postalCode + '\'' + ", scenarioControllerService='"
				+ scenarioControllerService + '\'' + ", ohmVersion='" + ohmVersion + '\''
				+ ", osmVersion='" + osmVersion + '\'' + ", ombVersion='" + ombVersion + '\''
				+ ", ogbVersion='" + ogbVersion + '\'' + ", mObloGatewayHistories="
				+ gatewayHistories + ", isAutomaticallyBackup=" + automaticallyBackup
				+ ", backupInProgress=" + backupInProgress + ", devicesLimit=" + devicesLimit
				+ ", rulesLimit=" + rulesLimit + ", enabledSmarts=" + enabledSmarts
				+ ", subscriptionLockMode=" + subscriptionLockMode + ", cloudSubscriptionLockMode="
				+ cloudSubscriptionLockMode + ", subscription='" + subscription + '\'' + '}';
	}

	public String getCurrentFwModel() {
		return currentFwModel;
	}

	public void setOhmVersion(String ohmVersion) {
		this.ohmVersion = ohmVersion;
	}

	public void setOmbVersion(String ombVersion) {
		this.ombVersion = ombVersion;
	}

	public String getStaging() {
		return staging;
	}

	public void setOsmVersion(String osmVersion) {
		this.osmVersion = osmVersion;
	}

	public String getCurrentFwVersion() {
		return currentFwVersion;
	}

	public GatewayState getGatewayState() {
		return gatewayState;
	}

	public void setOui(String oui) {
		this.oui = oui;
	}

	public String getGatewayStreet() {
		return gatewayStreet;
	}

	/**
	 * A null platformInfo leaves every field unchanged. Nothing here notifies observers.
	 */
	public void updateFromDetails(PlatformInfo platformInfo) {

		if (platformInfo != null) {

			ohmVersion = platformInfo.ohmVersion;
			osmVersion = platformInfo.osmVersion;
			// ombVersion is filled from the platform's fwVersion field.
			ombVersion = platformInfo.fwVersion;
			ogbVersion = platformInfo.ogbVersion;
			currentNetworkType = platformInfo.currentNetworkType;
			// A missing lock mode maps back to the -1 default, so 7 stays 7 and null becomes -1.
			subscriptionLockMode = platformInfo.subscriptionLockMode == null ? -1
					: platformInfo.subscriptionLockMode;
			subscription = platformInfo.subscription;
			// Missing device and rule limits become 0.
			devicesLimit = platformInfo.devicesLimit == null ? 0 : platformInfo.devicesLimit;
			rulesLimit = platformInfo.rulesLimit == null ? 0 : platformInfo.rulesLimit;
			timeZone = platformInfo.timeZone;
		}
	}

	public String getSubscription() {
		return subscription;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * Builds a gateway from the cloud entity. setCloudStatus notifies during construction, before
	 * any observer can be registered. The initial cloud status stays OFFLINE.
	 */
	public Gateway(app.smarthome.model.Gateway cloudGateway) {
		super();
		gatewayState = new GatewayState();

		gatewayId = cloudGateway.userId; // this is not a typo!
		this.userId = cloudGateway.userId;
		this.created = cloudGateway.created;
		this.currentFwModel = cloudGateway.currentFWModel;
		this.currentFwVersion = cloudGateway.currentFWVersion;
		this.model = cloudGateway.model;
		this.hardwareId = cloudGateway.hardwareId;
		this.installationInProgress = cloudGateway.installationInProgress;

		// Both values pass through decryptAddress, so a null address or secure id from the cloud
		// throws here.
		this.ipAddress = decryptAddress(cloudGateway.ipAddress);
		this.secureId = decryptAddress(cloudGateway.secureId);

		this.serialNumber = cloudGateway.serialNumber;
		this.type = cloudGateway.type;

		this.staging = cloudGateway.staging;
		this.oui = cloudGateway.oui;
		this.name = cloudGateway.name;
		this.manufacturer = cloudGateway.manufacturer;

		// The cloud's state number is used as an OnlineState ordinal: 0 maps to the first
		// constant, and a number outside the enum's range throws ArrayIndexOutOfBoundsException.
		this.setCloudStatus(OnlineState.values()[cloudGateway.state]);

		this.gatewayStreet = cloudGateway.street;
		this.gatewayCity = cloudGateway.city;
		this.country = cloudGateway.country;
		this.postalCode = cloudGateway.postalCode;
		// visible is taken from the entity's showDeviceInfoDialog flag.
		this.visible = cloudGateway.showDeviceInfoDialog;

		// update gateway with platform info
		updateFromDetails(cloudGateway.platformInfo);

		// Set last, after platform info has been applied, and assigned directly so no notification
		// is sent.
		this.lastSynchronization = cloudGateway.lastSynchronization;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
	 * method without the other shifts every later read. Fields that are not parcelled keep their
	 * initializer defaults.
	 */
	public Gateway(Parcel in) {
		gatewayState = new GatewayState();

		this.ipAddress = in.readString();
		this.gatewayId = in.readString();
		this.model = in.readString();
		this.serialNumber = in.readString();
		this.name = in.readString();
		this.secureId = in.readString();
		this.currentFwModel = in.readString();
		this.currentFwVersion = in.readString();
		this.type = in.readString();
		this.hardwareId = in.readString();
		this.manufacturer = in.readString();
		this.oui = in.readString();
		// Replaces the default GatewayState created above with the parcelled one.
		this.gatewayState = in.readParcelable(GatewayState.class.getClassLoader());
		this.userId = in.readString();
		this.staging = in.readString();
		this.installationInProgress = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.created = in.readString();
		this.activated = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.privilegedModeByMe = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.privilegedModeByOthers = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.connectionTypeForced = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.firmwareForNodesAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.replacementInProgress = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.lastSynchronization = in.readLong();
		// Needs a fresh list because readList appends to the list it is given.
		this.installations = new ArrayList<>();
		in.readList(this.installations, Object.class.getClassLoader());
		this.firmwareUpgrade = in.readParcelable(DeviceParcel.class.getClassLoader());
		this.currentNetworkType = in.readString();
		this.timeZone = in.readString();
		this.gatewayStreet = in.readString();
		this.gatewayCity = in.readString();
		this.country = in.readString();
		this.postalCode = in.readString();
		this.scenarioControllerService = in.readInt();
		this.ohmVersion = in.readString();
		this.osmVersion = in.readString();
		this.ombVersion = in.readString();
		this.ogbVersion = in.readString();
		this.automaticallyBackup = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// Unboxed into a primitive; writeToParcel boxes a primitive here, so the value read back
		// is never null.
		this.backupInProgress = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.devicesLimit = in.readInt();
		this.rulesLimit = in.readInt();
		this.subscriptionLockMode = in.readInt();
		this.cloudSubscriptionLockMode = in.readInt();
		this.subscription = in.readString();
		this.subscriptionInfo = in.readString();
		this.smartsEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.visible = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	/**
	 * Boolean wrappers go through writeValue so that null survives the round trip; primitives use
	 * writeInt and writeLong.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ipAddress);
		dest.writeString(gatewayId);
		dest.writeString(model);
		dest.writeString(serialNumber);
		dest.writeString(name);
		dest.writeString(secureId);
		dest.writeString(currentFwModel);
		dest.writeString(currentFwVersion);
		dest.writeString(type);
		dest.writeString(hardwareId);
		dest.writeString(manufacturer);
		dest.writeString(oui);
		dest.writeParcelable(gatewayState, flags);
		dest.writeString(userId);
		dest.writeString(staging);
		dest.writeValue(installationInProgress);
		dest.writeString(created);
		dest.writeValue(activated);
		dest.writeValue(privilegedModeByMe);
		dest.writeValue(privilegedModeByOthers);
		dest.writeValue(connectionTypeForced);
		dest.writeValue(firmwareForNodesAvailable);
		dest.writeValue(replacementInProgress);
		dest.writeLong(lastSynchronization);
		dest.writeList(installations);
		dest.writeParcelable(firmwareUpgrade, flags);
		dest.writeString(currentNetworkType);
		dest.writeString(timeZone);
		dest.writeString(gatewayStreet);
		dest.writeString(gatewayCity);
		dest.writeString(country);
		dest.writeString(postalCode);
		dest.writeInt(scenarioControllerService);
		dest.writeString(ohmVersion);
		dest.writeString(osmVersion);
		dest.writeString(ombVersion);
		dest.writeString(ogbVersion);
		dest.writeValue(automaticallyBackup);
		dest.writeValue(backupInProgress);
		dest.writeInt(devicesLimit);
		dest.writeInt(rulesLimit);
		dest.writeInt(subscriptionLockMode);
		dest.writeInt(cloudSubscriptionLockMode);
		dest.writeString(subscription);
		dest.writeString(subscriptionInfo);
		dest.writeValue(smartsEnabled);
		dest.writeValue(visible);
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild Gateway objects and arrays from a Parcel.
	 */
	public static final Creator<Gateway> CREATOR = new Creator<Gateway>() {
		@Override
		public Gateway createFromParcel(Parcel source) {
			return new Gateway(source);
		}

		@Override
		public Gateway[] newArray(int size) {
			return new Gateway[size];
		}
	};
}
