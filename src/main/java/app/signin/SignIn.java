/*
 * Defines the sign-in APIs as shared constants. Each Api joins a name, the builder that creates
 * its client, and the key that identifies that client. The profile and email scopes are exposed
 * alongside them.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignIn
{
	public static final Api.ClientKey clientKey = new Api.ClientKey<>();
	public static final Api.ClientKey internalClientKey = new Api.ClientKey<>();
	public static final Api.AbstractClientBuilder clientBuilder = new SignInClientFactory();
	public static final Api.AbstractClientBuilder internalClientBuilder = new SignInInternalFactory();
	public static final Scope profileScope = new Scope("profile");
	public static final Scope emailScope = new Scope("email");
	/**
	 * Static fields are initialized in textual order, so the keys and builders above must stay
	 * declared before these two APIs, or the APIs would receive nulls.
	 */
	public static final Api signInApi = new Api<>("SignIn.API", SignIn.clientBuilder, SignIn.clientKey);
	public static final Api signInInternalApi = new Api<>("SignIn.INTERNAL_API", SignIn.internalClientBuilder, SignIn.internalClientKey);
}
