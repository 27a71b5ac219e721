/*
 * Supplies the client builder registered for the internal sign-in API in SignIn, whose options are
 * expected to be NoSignInOptions.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInInternalFactory extends Api.AbstractClientBuilder
{

	// Building an internal client is not supported; this always throws a NullPointerException.
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// Options of any other type fail this cast with ClassCastException before the later throw
		// is reached.
		NoSignInOptions noSignInOptions = (NoSignInOptions)options;
		int version = SignInClientImpl.signInVersion;
		throw null;
	}
}
