/*
 * Handles an account-linking request sent in by a calling app. initContent reads the client id,
 * redirect URI and scopes from the launching intent, and shows the signed-in user's email with a
 * privacy notice. On confirm, startLinking picks a token, checks that the caller is the Google app
 * with a pinned certificate fingerprint, and asks the presenter for an authorization code. That
 * code returns through showGoogleAuthCode as an OK result. The cancel button and the toolbar up
 * arrow both finish with an error result instead, and the token and user data are read from
 * DeviceCacheManager on each use.
 */
package com.telnovel.smarthome.presentation.mvp.accountLinking;

import accountlinking.GoogleAccountLinkingPresenter;
import accountlinking.GoogleAccountLinkingView;

import app.DeviceCacheManager;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Confirms an account linking request from the Google app and returns the authorization code.
 */
public class GoogleAccountLinkingActivity extends BaseActivity implements GoogleAccountLinkingView {

    public GoogleAccountLinkingPresenter mPresenter;
    public String mClientId;
    public String mRedirectUri;
    /**
     * Raw scope array from the intent; may be null, in which case mScopeText becomes empty.
     */
    public String[] mScope;
    public String mScopeText;

    public Toolbar mToolbar;
    public TextView mToolbarTitleText;
    public TextView mAccountText;
    public TextView mPrivacyText;

    private void onLinkButtonClick(View view) {
        startLinking();
    }

    private void onCancelButtonClick(View view) {
        cancelLinking();
    }

    private void onPrivacyLinkClick(View view) {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // Wraps the view intent in a chooser so the user picks which app opens the privacy policy
        // page.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://policies.google.com/privacy")),
                getString(StringIds2.CHOOSER_TITLE)));
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void navigateBack() {
        cancelLinking();
    }

    public final void startLinking() {
        // Prefers the cached access token and falls back to the session token; with no session the
        // result is "", which leads to the error dialog below.
        String accessToken = !DeviceCacheManager.getInstance().getAccessToken().isEmpty() ?
                DeviceCacheManager.getInstance().getAccessToken() :
                (DeviceCacheManager.getInstance().getSession() != null ?
                        DeviceCacheManager.getInstance().getSession().getToken() : "");

        if (accessToken.isEmpty()) {
            MessageDialog.show(this, StringIds2.ERROR_TITLE, getString(StringIds2.MISSING_TOKEN_MESSAGE));
        } else if (isGoogleAppSignatureValid(this.getCallingPackage(), this)) {
            // The token is resolved again the same way. Reaching here means it is non-empty, so if
            // the cached token is empty the session exists. An empty scope string is sent as null.
            mPresenter.getGoogleAuthCode(
                    !DeviceCacheManager.getInstance().getAccessToken().isEmpty() ?
                            DeviceCacheManager.getInstance().getAccessToken() :
                            DeviceCacheManager.getInstance().getSession().getToken(),
                    DeviceCacheManager.getInstance().getUser().getId(),
                    mClientId,
                    mRedirectUri,
                    !mScopeText.isEmpty() ? mScopeText : null);
        }
    }

    public final void cancelLinking() {
        Intent intent = new Intent();
        // Returns result code -2 with these two fixed error extras to the calling app and closes
        // the screen; the cancel button and the toolbar up arrow both end here.
        intent.putExtra("ERROR_TYPE", 2);
        intent.putExtra("ERROR_CODE", 14);
        setResult(-2, intent);
        finish();
    }

    /**
     * Second click target of the privacy notice; it opens the same policy page as the first.
     */
    public final void onSecondaryLinkClick(View view) {
        openPrivacyPolicy();
    }

    // Accepts only the Google app signed with the expected SHA-256 certificate fingerprint
    public final boolean isGoogleAppSignatureValid(String pkgName, Context context) {
        // Any other package name, including null, returns false without reading signatures.
        if ("com.google.android.googlequicksearchbox".equals(pkgName)) {
            try {
                Signature[] signatures = context.getPackageManager()
                        .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
                // Only the first signature is hashed; an empty array skips this block and ends at
                // the final return false.
                if (signatures.length > 0) {
                    Signature signature = signatures[0];
                    String CERT_SHA256 = "SHA-256";
                    MessageDigest messageDigest = MessageDigest.getInstance(CERT_SHA256);
                    messageDigest.update(signature.toByteArray());

                    String SEPARATOR = ":";
                    byte[] digest = messageDigest.digest();
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < digest.length; i++) {
                        if (i != 0) {
                            result.append(SEPARATOR);
                        }
                        // Masking maps the signed byte to 0–255, and a single hex digit gets a
                        // leading zero, so each byte yields two characters. For example, byte -16
                        // becomes 240 and then "f0", and byte 5 becomes "05"; the bytes are joined
                        // with colons.
                        int b = digest[i] & 0xff;
                        String hex = Integer.toHexString(b);
                        if (hex.length() == 1) {
                            result.append("0");
                        }
                        result.append(hex);
                    }

                    String toRet = result.toString();
                    // Compared ignoring case because toHexString produces lowercase digits while
                    // the pinned fingerprint is uppercase.
                    return toRet
                            .equalsIgnoreCase("F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE" +
                                    ":30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is logged, and control falls through to the final return
                // false.
                Log.e("name not found", e.toString());
            } catch (NoSuchAlgorithmException e) {
                Log.e("no such an algorithm", e.toString());
                return false;
            } catch (Exception e) {
                Log.e("exception", e.toString());
                return false;
            }
        }
        return false;
    }

    @Override
    public void initFields() {
        setContentView(LayoutIds.GOOGLE_EXCHANGE_ACTIVITY);
        mPresenter = new GoogleAccountLinkingPresenter(this);
        mToolbar = findViewById(ResourceIds2.TOOLBAR);
        mToolbarTitleText = findViewById(ResourceIds2.TOOLBAR_TITLE_TEXT);
        mAccountText = findViewById(ResourceIds2.ACCOUNT_TEXT);
        mPrivacyText = findViewById(ResourceIds2.PRIVACY_TEXT);
        // The two buttons are kept only as locals; nothing refers to them after their listeners
        // are set.
        Button mLinkBtn = findViewById(ResourceIds2.BTN_LINK);
        Button mCancelButton = findViewById(ResourceIds2.BTN_CANCEL2);

        if (mLinkBtn != null) mLinkBtn.setOnClickListener(this::onLinkButtonClick);
        if (mCancelButton != null) mCancelButton.setOnClickListener(this::onCancelButtonClick);
    }

    @Override
    public void initContent() {
        initFields();

        setupToolbar();

        mToolbarTitleText.setText(getString(StringIds2.TOOLBAR_TITLE));

        mPresenter.attachView(this);

        // Extras supplied by the caller; a missing extra leaves the field null.
        mClientId = getIntent().getStringExtra("CLIENT_ID");
        mRedirectUri = getIntent().getStringExtra("REDIRECT_URI");
        mScope = getIntent().getStringArrayExtra("SCOPE");
        // Scopes are joined with single spaces, e.g. {"a","b"} gives "a b"; with no array the text
        // is "", which startLinking sends as null.
        mScopeText = mScope != null ? String.join(" ", mScope) : "";

        String emailText =
                getString(StringIds2.ACCOUNT_LABEL) + DeviceCacheManager.getInstance().getUser().getEmail();
        mAccountText.setText(emailText);
        mPrivacyText.setText(CommonUtils.buildClickableText(this, StringIds2.PRIVACY_NOTICE,
                this::onPrivacyLinkClick, this::onSecondaryLinkClick, StringIds2.PRIVACY_LINK_TEXT),
                TextView.BufferType.SPANNABLE);
        // LinkMovementMethod lets clickable spans in the spannable text respond to taps.
        mPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showGoogleAuthCode(String authCode) {
        Intent authenticationIntent = new Intent();
        // The code goes back to the caller as the AUTHORIZATION_CODE extra with RESULT_OK, and the
        // screen then closes.
        authenticationIntent.putExtra("AUTHORIZATION_CODE", authCode);
        authenticationIntent.setAction(Intent.ACTION_VIEW);
        authenticationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setResult(Activity.RESULT_OK, authenticationIntent);
        finish();
    }
}
