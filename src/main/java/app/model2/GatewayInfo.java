/*
 * Holds a gateway's numeric identifier, address, port, serial number, model and an enabled flag,
 * with getters and setters. getId, getName and getType return the identifier, address and port
 * under other names. The copy constructor copies all six fields.
 */
package app.model2;

public class GatewayInfo {

	/**
	 * -1 until an identifier is set.
	 */
	public int identifier = -1;
	public String address;
	public int port;
	public String serialNumber;
	public String model;
	/**
	 * null means the flag was never set; the five-argument constructor leaves it null.
	 */
	public Boolean enabled = null;	

	public GatewayInfo() { 
	}
	
	public int getIdentifier() {
		return identifier;
	}
	
	public String getAddress() {
		return address;
	}
	
	public int getPort() {
		return port;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	
	public String getModel() {
		return model;
	}
	
	public Boolean getEnabled() {
		return enabled;
	}

	public int getId() {
		return identifier;
	}

	public String getName() {
		return address;
	}

	public int getType() {
		return port;
	}

	public void setIdentifier(int identifier2) {
		identifier = identifier2;
	}
	
	public void setAddress(String ip2) {
		address = ip2;
	}
	
	public void setPort(int port2) {
		port = port2;
	}
	
	public void setSerialNumber(String sn) {
		serialNumber = sn;
	}
	
	public void setModel(String modelStr) {
		model = modelStr;
	}
	
	public void setEnabled(Boolean enabledIn) {
		enabled = enabledIn;
	}

	/**
	 * The Integer id is unboxed, so a null id throws NullPointerException.
	 */
	public GatewayInfo(Integer id, String ip, int port, String model, String serialNumber) {
		super();
		identifier = id;
		this.port = port;
		address = ip;
		this.model = model;
		this.serialNumber = serialNumber;		
	}

	public GatewayInfo(GatewayInfo gateway) {
		// A null source leaves the defaults: identifier -1 and enabled null.
		if (gateway != null) {
			identifier = gateway.identifier;
			port = gateway.port;
			address = gateway.address;
			model = gateway.model;
			serialNumber = gateway.serialNumber;
			enabled = gateway.enabled;
		}
	}
}
