package app.smarthome.model;

public class FlaggedValue {
	public Boolean flag;

	public String value;

	/**
	 * Defaults to false and the empty string, so neither field is null after this constructor.
	 */
	public FlaggedValue()
		{
			this.flag = false;
			this.value = "";
		}
		
	public FlaggedValue(Boolean value, String photo)
		{
			this.flag = value;
			this.value = photo;
		}
}
