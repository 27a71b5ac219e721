package app.smarthome.model;

import java.util.ArrayList;
import java.util.List;

public class Address {
	public Integer				addressId;
	public String				address;
	public String				city;
	public String				state;
	public String				country;
	public String				postalCode;

	public Boolean					isShipping;
	public Boolean					isBilling;

	/**
	 * Defaults to the empty string, so an instance from the no-arg constructor prints a userId,
	 * not null.
	 */
	public String				userId			= "";

	/**
	 * A null list gives an empty array, never null. Every address gets the same userId.
	 */
	public static Address[] fromList(List<app.model2.Address> list, String userId)
		{
			List<Address> ret = new ArrayList<>();
			if (list == null)
			    {
				    return ret.toArray(new Address[0]);
			    }
			for (app.model2.Address a : list)
			    {
				    ret.add(new Address(a, userId));
			    }
			return ret.toArray(new Address[0]);
		}

	@Override
	public String toString()
		{
			return "Address: { address:" + address + ", city:" + city + ", state:" + state + ", country:" + country + ", isShipping:" + isShipping
							+ ", isBilling:" + isBilling + ", userId:" + userId + "}";
		}

	public Address(app.model2.Address cr, String userId)
		{
			this.address			= cr.getStreet();
			this.city				= cr.getCity();
			this.country			= cr.getCountry();
			
			this.postalCode			= cr.getZip();
			this.state				= cr.getState();
			
			this.isBilling          = cr.isActive();
			this.isShipping         = cr.isPrimary();
					
			this.userId = userId;

			this.addressId = 1;
		}
	public Address()
		{
		}
}
