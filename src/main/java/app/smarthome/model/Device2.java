package app.smarthome.model;

import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;

import java.util.ArrayList;
import java.util.List;

public class Device2 {
	public Integer deviceId;
	public String				key;
	public String				name			= "";
	public Boolean online;
	/**
	 * Defaults to -1 when the no-arg constructor is used.
	 */
	public Integer priority = -1;
	public Integer type;
	public String				address;
	public String				userId;

	public static Device2 ofDevice(CollectionStatus status, String serial, String userId)
		{
			// address is first set from the collection name by the constructor, then replaced with
			// serial.
			Device2 ret = new Device2(status, userId);
			ret.address	= serial;
			return ret;
		}
	public static Device2[] ofDeviceList(List<? extends CollectionStatus> statusList, String userId)
		{
			List<Device2> ret = new ArrayList<>();
			if (statusList == null)
			    {
				    return ret.toArray(new Device2[0]);
			    }
			for (CollectionStatus status : statusList)
			    {
				    // Devices built here keep key null. Only ofZoneList assigns it.
				    ret.add(new Device2(status, userId));
			    }
			return ret.toArray(new Device2[0]);
		}

	public static Device2[] ofZoneList(List<RuleStatusCollection> zones, String userId)
		{
			List<Device2> ret = new ArrayList<>();
			if (zones == null)
			    {
				    return ret.toArray(new Device2[0]);
			    }
			for (RuleStatusCollection zone : zones)
			    {
				// This is the same key format as Zone's key, so every device from one collection
				// shares its zone's key.
				String key			= userId + zone.getName() + zone.getId();
					for (CollectionStatus status : zone.getStatuses())
					    {
					    Device2 dev = new Device2(status, userId);
					    dev.key = key;
					    ret.add(dev);
					    }
			    }
			return ret.toArray(new Device2[0]);
		}

	public static List<CollectionStatus> toDeviceList(List<Device2> devices)
		{
			List<CollectionStatus> list = new ArrayList<>();
			if (devices != null)
			    {
				    for (Device2 dp : devices)
					{
						list.add(new CollectionStatus(dp));
					}
			    }
			return list;
		}

	public Device2()
		{
		}

	/**
	 * deviceId and key are not set here and stay null.
	 */
	public Device2(CollectionStatus status, String userId)
		{
			this.name        = status.getName();
			this.online            = status.getState();
			this.type              = status.getResourceId();
			this.address     = status.getCollectionName();
			this.priority	 = status.getStatusIndex();
			
			this.userId = userId;
		}
}
