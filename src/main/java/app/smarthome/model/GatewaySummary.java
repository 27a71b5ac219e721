package app.smarthome.model;

/**
 * toString puts each field on its own line under a "Gateway:" header.
 */
public class GatewaySummary
	{

		public String				serialNumber;
		public String				secureId;
		public String				userId;
		public Boolean				cachedSync;

		@Override
		public String toString()
			{
				return "Gateway: \n" + "serialNumber=" + serialNumber + "\nsecureId=" + secureId + "\nuserId=" + userId + "\ncachedSync=" + cachedSync;
			}

	}
