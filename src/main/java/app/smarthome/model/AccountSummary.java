package app.smarthome.model;

import java.util.List;

public class AccountSummary {
	public User user;

	public List<Contact> contacts;

	public List<Address> addresses;

	public List<Group> groups;

	public List<Gateway> gateways;

	/**
	 * user must be non-null. Null lists are skipped, but the blank separator lines are still
	 * written.
	 */
	@Override
	public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append(user.toString()).append("\n");
			if (contacts != null)
			    {
				    sb.append("Contacts:\n");
				    for (Contact c : contacts)
					{
						sb.append(c).append("\n");
					}
			    }
			sb.append("\n");
			if (addresses != null)
			    {
				    sb.append("Addresses:\n");
				    for (Address c : addresses)
					{
						sb.append(c).append("\n");
					}
			    }
			sb.append("\n");
			if (groups != null)
			    {
				    sb.append("Groups:\n");
				    for (Group c : groups)
					{
						sb.append(c).append("\n");
					}
			    }
			sb.append("\n");
			if (gateways != null)
			    {
				    sb.append("Gateways:\n");
				    for (Gateway c : gateways)
					{
						sb.append(c).append("\n");
					}
			    }
			return sb.toString();
		}
}
