package app.smarthome.model;

import java.util.ArrayList;
import java.util.List;

public class Contact {
	/**
	 * contactId and userId default to the empty string when the no-arg constructor is used.
	 */
	public String				contactId		= "";
	public String				label;
	public String				contact;
	public String				contactType;
	public Boolean				isDefault;
	public Boolean				notification;

	public String				userId			= "";

	/**
	 * A null list gives an empty array, never null. Every contact gets the caller's userId.
	 */
	public static Contact[] fromList(List<app.model2.Contact> list, String userId)
		{
			List<Contact> ret = new ArrayList<>();
			if (list == null)
			    {
				    return ret.toArray(new Contact[0]);
			    }
			for (app.model2.Contact cr : list)
			    {
				    ret.add(new Contact(cr, userId));
			    }
			return ret.toArray(new Contact[0]);
		}

	@Override
	public String toString()
		{
			return "Contact: {id:" + contactId + ", label:" + label + ", contact:" + contact + ", contactType:" + contactType + ", userId: " + userId + ", isDefault:" + isDefault
							+ ", notification:" + notification + "}";
		}

	public Contact(app.model2.Contact cr, String userId)
		{
			this.contactId		= cr.getId();
			this.label		= cr.getLabel();
			this.contact = cr.getContact();
			this.contactType = cr.getContactType();
			
			this.isDefault = cr.isDefault();
			this.notification = cr.isSendNotification();
			
			this.userId = userId;
		}
	public Contact()
		{
		}
}
