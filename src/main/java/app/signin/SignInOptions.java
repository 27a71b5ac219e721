/*
 * Holds the option values for the public sign-in API; SignInClientFactory casts its options
 * argument to this class. Every field is final and assigned once in the constructor, and DEFAULT
 * is a shared instance built when the class loads.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

public final class SignInOptions
	implements Api.ApiOptions
{
	/**
	 * A single shared instance; because every field is final, it cannot change after the class
	 * loads.
	 */
	public static final SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
	public final boolean forceCodeForRefreshToken;
	public final boolean offlineAccess;
	public final String serverClientId;
	public final boolean idTokenRequested;
	public final boolean profileRequested;
	public final String hostedDomain;
	public final String accountName;
	public final Long tokenExpiry;
	public final Long tokenIssuedAt;
	
	// The arguments are ignored; every instance holds the default values.
	public SignInOptions( boolean forceCodeForRefreshToken, boolean offlineAccess, String serverClientId, boolean idTokenRequested, 
                 String hostedDomain, String accountName, boolean profileRequested, Long tokenExpiry, Long tokenIssuedAt, Object config) {
        this.forceCodeForRefreshToken = false;
        this.offlineAccess = false;
        this.serverClientId = null;
        this.idTokenRequested = false;
        this.profileRequested = false;
        this.hostedDomain = null;
        this.accountName = null;
        this.tokenExpiry = null;
        this.tokenIssuedAt = null;
    }

	@Override
	public final boolean equals(Object other)
	{
		// Returns true immediately when both references are the same object, before any field is
		// read.
		if (other == this)
			return true;
		// Also rejects null, since instanceof is false for a null reference.
		if (!(other instanceof SignInOptions))
			return false;
		boolean otherForceCode = ((SignInOptions)other).forceCodeForRefreshToken;
		// otherForceCode is read but not used. The result depends only on the Objects.equal calls,
		// none of which look at either object's fields.
		return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
	}

	@Override
	public final int hashCode()
	{
		// Hashes the four boolean flags, with null in the other five slots. The constructor always
		// sets those flags to false, so every instance yields the same hash code.
		return Objects.hashCode(new Object[] { Boolean.valueOf(forceCodeForRefreshToken), Boolean.valueOf(offlineAccess), null, Boolean.valueOf(idTokenRequested), Boolean.valueOf(profileRequested), null, null, null, null });
	}
}
