package app.smarthome.model;

import app.automation.RuleStatusCollection;

import java.util.ArrayList;
import java.util.List;

public class Zone {
	public String				key					= "";
	public String				name;
	public Boolean enabledFlag;
	public Boolean visibleFlag;
	public Boolean bypassedFlag;

	public String				userId;

	/**
	 * A null list gives an empty array, never null.
	 */
	public static Zone[] fromList(List<RuleStatusCollection> statuses, String userId)
		{
			List<Zone> ret = new ArrayList<>();
			if (statuses == null)
			    {
				    return ret.toArray(new Zone[0]);
			    }
			for (RuleStatusCollection status : statuses)
			    {
				    ret.add(new Zone(status, userId));
			    }
			return ret.toArray(new Zone[0]);
		}

	public Zone(RuleStatusCollection cr, String userId)
		{
			// The parts are joined with no separator, e.g. "u1" + "Hall" + 7 gives "u1Hall7".
			// Device2.ofZoneList builds the same key.
			this.key			= userId + cr.getName() + cr.getId();
			
			this.name	= cr.getName();
			this.enabledFlag                = cr.getAutomatic();
			this.visibleFlag              = cr.getEditable();
			this.bypassedFlag              = cr.isInRule();

			this.userId = userId;
		}
	public Zone()
		{
		}

}
