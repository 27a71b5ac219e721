package app.smarthome.model;

import app.bootstrap.NetworkWatcher;

import com.telnovel.smarthome.data.util.JNIBridge;

import java.util.ArrayList;
import java.util.List;

public class Gateway {

	/**
	 * Both stay -1 unless set later. The converting constructor does not set them.
	 */
	public Long						lastSynchronization				= -1L;
	public Long						pendingSync						= -1L;
	public Integer					state;
	public Boolean					cached;
	public String					serialNumber					= "1";
	public String					secureId;
	public String					name;
	public String					networkType;
	public String					model;
	public String					staging;
	public String					ipAddress;
	public String					currentFWModel;
	public String					currentFWVersion;
	public String					oui;
	public String					type;
	public String					userId							= "";
	public String					hardwareId;
	public String					manufacturer;
	public String					street;
	public String					city;
	public String					country;
	public String					postalCode;
	public Integer					rulesCount;
	public Integer					devicesCount;
	public String					created;
	public boolean				showDeviceInfoDialog;
	public boolean				installationInProgress;
	public FlaggedValue			lock;
	public PlatformInfo			platformInfo;

	/**
	 * A null list gives an empty array, never null. Every gateway gets the same userId.
	 */
	public static Gateway[] fromList(List<app.model2.Gateway> items, String userId)
		{
			List<Gateway> ret = new ArrayList<>();
			if (items == null)
			    {
				    return ret.toArray(new Gateway[0]);
			    }
			for (app.model2.Gateway g : items)
			    {
				    ret.add(new Gateway(g, userId));
			    }
			return ret.toArray(new Gateway[0]);
		}

	@Override
	public String toString()
		{
			return "Gateway " + "{serialNumber:" + serialNumber + ", secureId:" + secureId + ", name:" + name + ", model:" + model + ", ipAddress:" + ipAddress
							+ ", currentFWModel:" + currentFWModel + ", currentFWVersion:" + currentFWVersion + ", type:" + type + ", hardwareId:" + hardwareId + ", manufacturer:"
							+ manufacturer + ", oui:" + oui + ", model:" + model + ", staging:" + staging + ", created:" + created + ", showDeviceInfoDialog:" + showDeviceInfoDialog
							+ ", installationInProgress:" + installationInProgress + ", street:" + street + ", city:" + city + ", country:" + country + ", postalCode:" + postalCode
							+ ", platformInfo:" + platformInfo + ", lastSynchronization:" + lastSynchronization + ", userId:" + userId + "}";
		}

	public Gateway()
		{
			this.cached = false;
		}

	/**
	 * The converting constructor leaves lock, platformInfo and cached null. Only the no-arg
	 * constructor sets cached to false.
	 */
	public Gateway(app.model2.Gateway cr, String userId)
		{
			this.userId = userId;
			this.created			= cr.getCreated();
			this.networkType        = cr.getCurrentNetworkType().toString();
			this.currentFWModel     = cr.getCurrentFwModel();
			this.currentFWVersion   = cr.getCurrentFwVersion();
			this.manufacturer       = cr.getManufacturer();
			this.type               = cr.getType();
			this.hardwareId         = cr.getHardwareId();
			this.installationInProgress = cr.getInstallationInProgress();
			// ipAddress and secureId hold the encryptJNI result, not the raw values from cr.
			this.ipAddress          = JNIBridge.encryptJNI(NetworkWatcher.getAppContext(), cr.getIpAddress());
			this.oui                = cr.getOui();
			this.model              = cr.getModel();
			this.staging            = cr.getStaging();
			this.secureId           = JNIBridge.encryptJNI(NetworkWatcher.getAppContext(), cr.getSecureId());
			this.name               = cr.getName();
			this.serialNumber       = cr.getSerialNumber();
			
			// Stores the enum ordinal, so reordering that enum's constants changes the stored
			// state values.
			this.state              = cr.getGatewayState().getState().ordinal();
			this.showDeviceInfoDialog = cr.getVisible();
			this.rulesCount         = cr.getNodeCount();
			this.devicesCount       = cr.getPendingCount();

		}


}
