/*
 * Builds the client for the public sign-in API. It casts the options to SignInOptions, then
 * creates a SignInClientImpl from the context, looper, settings and connection callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInClientFactory extends Api.AbstractClientBuilder
{

	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
	{
		// Throws ClassCastException if the options are any other type; null passes the cast.
		SignInOptions signInOptions = (SignInOptions)options;
		// The extra bundle argument is derived from the same clientSettings that is passed in
		// beside it.
		return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings), connectionCallbacks, connectionFailedListener);
	}
}
