package app.smarthome.model;

import app.model2.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

public class Controller {

	public Integer		slot;
	public String		label;
	/**
	 * Defaults to 0. The no-arg constructor also sets label to the empty string.
	 */
	public Integer		number	= 0;
	public Integer		priority;

	public String		status;
	public String		description;

	/**
	 * list must be non-null. The loop throws NullPointerException on null.
	 */
	public static Controller[] fromList(List<? extends GatewayInfo> list)
		{
			List<Controller> ret = new ArrayList<>();
			for (GatewayInfo cr : list)
			    {
				    ret.add(new Controller(cr));
			    }
			return ret.toArray(new Controller[0]);
		}

	public Controller()
		{
			this.label = "";
		}

	public Controller(GatewayInfo cr)
		{
			this.number = cr.getIdentifier();
			this.label = cr.getSerialNumber();
			
			this.description = cr.getAddress();
			this.status = cr.getModel();
			this.priority = cr.getPort();
		}
}
