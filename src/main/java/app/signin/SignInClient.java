package app.signin;

import com.google.android.gms.common.api.Api;
import common.AccountRequest;
import internal.ResultCallback;

/**
 * Client contract for the sign-in Api built by SignInClientFactory.
 */
public abstract interface SignInClient extends Api.Client
{
    void setResultCallback(ResultCallback callback);

    void resolveAccount(AccountRequest accountRequest, boolean flag);

    void signOut();

    void revokeAccess();
}
