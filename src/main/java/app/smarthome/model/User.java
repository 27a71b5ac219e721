package app.smarthome.model;

import app.bootstrap.NetworkWatcher;

import com.telnovel.smarthome.data.util.JNIBridge;

public class User {

	/**
	 * Defaults to the empty string when the no-arg constructor is used.
	 */
	public String	userId			= "";
	public String				gender;
	public String				birthDate;
	public String				username;
	public String				password;
	public String				email;
	public String				sessionId;
	public String				ssoLevel;
	public String				lbCookie;
	public String				preferredLanguage;
	public String				externalId;

	public String lastName;

	public String middleName;

	public String firstName;

	@Override
	public String toString()
		{
			StringBuilder sB = new StringBuilder();
			sB.append("User: {");
			sB.append("id: ").append(userId);
			// The name parts are printed as first, last, middle, separated by single spaces. A
			// null part prints as "null".
			sB.append(", name: ").append(firstName).append(" ").append(lastName).append(" ").append(middleName);
			sB.append(", gender:").append(gender);
			sB.append(", birthDate:").append(birthDate);
			sB.append(", username:").append(username);
			sB.append(", password:").append(password);
			sB.append(", email:").append(email);
			sB.append(", sessionId: ").append(sessionId);
			sB.append(", ssoLevel: ").append(ssoLevel);
			sB.append(", lbCookie: ").append(lbCookie);
			sB.append(", preferredLanguage: ").append(preferredLanguage);
			sB.append(", externalId: ").append(externalId);

			sB.append("}");
			return sB.toString();
		}

	public User(app.model2.User item)
		{
			this.userId				= item.getId();
			this.firstName			= item.getFirstName();
			this.middleName			= item.getLastName();
			this.lastName			= item.getMiddleName();
			this.gender				= item.getGender();
			this.username			= item.getUserName();
			this.password			= item.getPhoneNumber();
			this.email				= item.getEmail();
			this.birthDate			= item.getDateOfBirth();
			// sessionId is the empty string when getPassword() is null. Otherwise it holds the
			// encryptJNI result.
			this.sessionId			= item.getPassword() == null ? "" : JNIBridge.encryptJNI(NetworkWatcher.getAppContext(), item.getPassword());
			this.ssoLevel			= item.getCountry();
			this.lbCookie			= item.getZipCode();
			this.preferredLanguage	= item.getPreferredLanguage();
			this.externalId			= item.getNickname();
		}
	public User()
		{
		}

}
