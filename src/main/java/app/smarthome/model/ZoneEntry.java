package app.smarthome.model;

import app.automation.RuleStatusCollection;

import java.util.ArrayList;
import java.util.List;

public class ZoneEntry
	{
		public Zone zone;

		public List<Device2> devices;

		/**
		 * A null list gives an empty list, never null. There is one collection per entry, in
		 * order.
		 */
		public static List<RuleStatusCollection> toApiList(List<ZoneEntry> devices)
			{
				List<RuleStatusCollection> list = new ArrayList<>();
				if (devices != null)
				    {
					    for (ZoneEntry ze : devices)
						{
							list.add(new RuleStatusCollection(ze));
						}
				    }
				return list;
			}
	}
