package app.smarthome.model;

import java.util.ArrayList;
import java.util.List;

public class Group {
	public String				name;
	public Integer				groupId;
	public String				userId			= "";

	/**
	 * There is one Group per name, all sharing userId, with groupId left null. A null list gives
	 * an empty array.
	 */
	public static Group[] fromNames(List<String> list, String userId)
		{
			List<Group> ret = new ArrayList<>();
			if (list == null)
			    {
				    return ret.toArray(new Group[0]);
			    }
			for (String n : list)
			    {
				    ret.add(new Group(n, userId));
			    }
			return ret.toArray(new Group[0]);
		}

	@Override
	public String toString()
		{
			return "Group: {name:" + name + ", userID:" + userId + "}";
		}

	public Group(String n, String userId)
		{
			this.name = n;
			this.userId = userId;
		}

	public Group()
		{
		}
}
