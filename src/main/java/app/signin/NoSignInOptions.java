/*
 * Marks the options type for the internal sign-in API; SignInInternalFactory casts its options
 * argument to this class.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

public final class NoSignInOptions
	implements Api.ApiOptions
{

	@Override
	public final boolean equals(Object other)
	{
		throw null;
	}

	@Override
	public final int hashCode() {
        throw null;
	}
}
