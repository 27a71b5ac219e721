package app.smarthome.model;

public class DismissedController {
	public Integer				controllerId;
	public String				serialNumber;
	public Integer				zoneId;
	public Integer				controllerType;

	/**
	 * Defaults to the empty string when the no-arg constructor is used.
	 */
	public String				userId			= "";

	public DismissedController()
		{
		}

	@Override
	public String toString()
		{
			return "DismissedController: {id:" + controllerId + ", userId:" + userId + ", serialNumber:" + serialNumber + ", zoneId:" + zoneId + ", userId: " + userId
							+ ", controllerType:" + controllerType + "}";
		}

	/**
	 * controllerId is not set here and stays null.
	 */
	public DismissedController(String userId, String serialNumber, Integer zoneId, Integer controllerType)
		{
			this.userId = userId;
			this.serialNumber = serialNumber;
			this.zoneId = zoneId;
			this.controllerType = controllerType;
		}
}
