/*
 * Declares the calls a sign-in client adds to the base Api client: setting a result callback,
 * resolving an account, signing out and revoking access.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.api.ResultCallback;

public abstract interface SignInClient extends Api.Client
{
    void setResultCallback(ResultCallback callback);

    void resolveAccount(IAccountAccessor accountRequest, boolean flag);

    void signOut();

    void revokeAccess();
}
