/*
 * Records a gateway's local and cloud online states, the cloud state first reported, the
 * connection state and a firmware-updating flag. Several getters are aliases: getState and
 * getSecondaryState return cloudStatus, getPrimaryState returns localStatus, and getOnlineState
 * and getValue return initialCloudStatus. The setters only assign and log; Gateway notifies its
 * observers around them. Parcelling writes each enum as its ordinal and null as -1, and the Parcel
 * constructor reads the values back in the same order.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.gateway.model.CloudConnectionState;
import app.gateway.model.OnlineState;

import logging.Logger2;

public class GatewayState implements Parcelable {

	/**
	 * Logger
	 */
	public final static String logTag = GatewayState.class.getSimpleName();
    /**
     * Per-instance logger used by the status and connection-state setters.
     */
    public Logger2 logger = Logger2.forClass(GatewayState.class);
	
	/**
	 * Local Online State
	 */
	public OnlineState localStatus;

	/**
	 * Cloud Online State
	 */
	public OnlineState cloudStatus;
	/**
	 * Kept apart from cloudStatus: Gateway.updateFromCloud sets both to the same value, but
	 * setOfflineGatewayConnectionState later changes only cloudStatus.
	 */
	public OnlineState initialCloudStatus;

	/**
	 * Gateway Connection State
	 */
	public CloudConnectionState connectionState;
	
	/**
	 * Is firmware updating
	 */
	public boolean firmwareUpdating;

	/**
	 * A new state is offline on both channels, DISCONNECTED and not updating firmware.
	 */
	public GatewayState() {
		super();
		this.localStatus = OnlineState.OFFLINE;
		this.cloudStatus = OnlineState.OFFLINE;
		this.initialCloudStatus = OnlineState.OFFLINE;
		this.connectionState = CloudConnectionState.DISCONNECTED;
		this.firmwareUpdating = false;
	}

	public OnlineState getCloudStatus() {
		return cloudStatus;
	}

	public CloudConnectionState getConnectionState() {
		return connectionState;
	}
	
	public OnlineState getInitialCloudStatus() {
		return initialCloudStatus;
	}

	/**
	 * The online state the cloud reported for the gateway (not the one derived from it).
	 */
	public OnlineState getOnlineState() {
		return initialCloudStatus;
	}

	/**
	 * Same as getOnlineState(): an ONLINE gateway is tried locally first.
	 */
	public OnlineState getValue() {
		return getOnlineState();
	}

	/**
	 * Alias that only forwards to setFirmwareUpdating.
	 */
	public void setUpgradeInProgress(boolean inProgress) {
		setFirmwareUpdating(inProgress);
	}

	/**
	 * The gateway's cloud status, as stored in the gateway table.
	 */
	public OnlineState getState() {
		return cloudStatus;
	}

	/**
	 * The gateway's reachability on the LAN (shown as "primary" online).
	 */
	public OnlineState getPrimaryState() {
		return localStatus;
	}

	/**
	 * The gateway's reachability through the cloud (shown as "secondary" online).
	 */
	public OnlineState getSecondaryState() {
		return cloudStatus;
	}

	public CloudConnectionState getCloudConnectionState() {
		return connectionState;
	}

	public OnlineState getLocalStatus() {
		return localStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setCloudStatus(OnlineState cloudStatus) {
		logger.verbose("---> setCloudStatus()");
		
		this.cloudStatus = cloudStatus;
		
		logger.verbose("<--- setCloudStatus() " + cloudStatus);
	}

	/**
	 * Logs at debug level, unlike the verbose entry and exit logs of the status setters.
	 */
	public void setConnectionState(CloudConnectionState connectionState) {
		logger.debug("setConnectionState: " + connectionState);
		
		this.connectionState = connectionState;
	}
	
	public void setFirmwareUpdating(boolean firmwareUpdating) {
		this.firmwareUpdating = firmwareUpdating;
	}
	
	public void setInitialCloudStatus(OnlineState initialCloudStatus) {
		logger.verbose("---> setInitialCloudStatus()");
		
		this.initialCloudStatus = initialCloudStatus;
		
		logger.verbose("<--- setInitialCloudStatus() " + initialCloudStatus);
	}

	public void setLocalStatus(OnlineState localStatus) {
		this.localStatus = localStatus;
	}

	@Override
	public String toString() {
		return "ObloGatewayState{" + 
				"localStatus=" + localStatus + 
				", cloudStatus=" + cloudStatus + 
				", initialCloudStatus=" + initialCloudStatus +
				", connectionState=" + connectionState + 
				", firmwareUpdating=" + firmwareUpdating + "}";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// null is written as -1 and any other value as its ordinal, so reordering an enum's
		// constants changes how parcelled values are read back.
		dest.writeInt(localStatus == null ? -1 : localStatus.ordinal());
		dest.writeInt(cloudStatus == null ? -1 : cloudStatus.ordinal());
		dest.writeInt(initialCloudStatus == null ? -1 : initialCloudStatus.ordinal());
		dest.writeInt(connectionState == null ? -1 : connectionState.ordinal());
		dest.writeByte(firmwareUpdating ? (byte) 1 : (byte) 0);
	}

	/**
	 * The defaults are all overwritten by the reads below, where -1 becomes null; an ordinal
	 * outside an enum's range throws ArrayIndexOutOfBoundsException.
	 */
	public GatewayState(Parcel in) {
		this.localStatus = OnlineState.OFFLINE;
		this.cloudStatus = OnlineState.OFFLINE;
		this.initialCloudStatus = OnlineState.OFFLINE;
		this.connectionState = CloudConnectionState.DISCONNECTED;
		this.firmwareUpdating = false;
		
		int tmpLocalStatus = in.readInt();
		this.localStatus = tmpLocalStatus == -1 ? null : OnlineState.values()[tmpLocalStatus];
		int tmpCloudStatus = in.readInt();
		this.cloudStatus = tmpCloudStatus == -1 ? null : OnlineState.values()[tmpCloudStatus];
		int tmpInitialCloudStatus = in.readInt();
		this.initialCloudStatus = tmpInitialCloudStatus == -1 ? null : OnlineState.values()[tmpInitialCloudStatus];
		int tmpConnectionState = in.readInt();
		this.connectionState = tmpConnectionState == -1 ? null : CloudConnectionState.values()[tmpConnectionState];
		// Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
		this.firmwareUpdating = in.readByte() != 0;
	}

	/**
	 * Parcelable requires this static CREATOR; Gateway's readParcelable uses it to rebuild the
	 * nested state.
	 */
	public static final Parcelable.Creator<GatewayState> CREATOR = new Parcelable.Creator<GatewayState>() {
		@Override
		public GatewayState createFromParcel(Parcel source) {
			return new GatewayState(source);
		}

		@Override
		public GatewayState[] newArray(int size) {
			return new GatewayState[size];
		}
	};
}
