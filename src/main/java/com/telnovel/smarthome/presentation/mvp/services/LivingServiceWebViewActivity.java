/*
 * Shows one living service as a web page and watches for doorbell rings while it is open. onCreate
 * inflates the layout and runs initFields. initFields reads the service from the intent, builds
 * the page URL from the service id and the cached user profile, and loads it in the WebView. It
 * also starts a ServicesPresenter, which calls back onDoorbellEvent and onGatewayDisconnected.
 * Those callbacks, together with onPause and onResume, show or dismiss a dialog offering to open
 * the doorbell app, with deviceId, doorbellDialog and dialogDismissed carrying the doorbell state
 * between them.
 */
package com.telnovel.smarthome.presentation.mvp.services;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.events.DeviceInfo2;
import app.gateway.model.Gender;
import app.model2.Contact;
import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.User;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorbellService;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;

public class LivingServiceWebViewActivity extends androidx.appcompat.app.AppCompatActivity implements ServicesView, ContentDescriber, Initializable {
    public final Logger2 logger = Logger2.forClass(LivingServiceWebViewActivity.class);
    public TextView titleView;
    /**
     * Filled by buildServiceUrl and read by setupWebView right after; it stays empty until then.
     */
    public String url = "";

    public LivingService livingService;
    /**
     * Null until a ringing event builds the dialog, and set back to null by onPause, so the next
     * event or onResume builds a fresh one.
     */
    public MessageDialog doorbellDialog;
    public Toolbar toolbar;
    /**
     * Device id from the last doorbell event; -1 means none has arrived, which makes
     * isDoorbellRinging return false.
     */
    public int deviceId;
    public SharedPrefHandler gatewayManager;
    /**
     * True once the user has answered the dialog with either button, so onResume does not show it
     * again for the same ring; each showDoorbellDialog call resets it to false.
     */
    public boolean dialogDismissed;
    public ServicesPresenter servicesPresenter;

    public LivingServiceWebViewActivity() {
        doorbellDialog = null;
        deviceId = -1;
        dialogDismissed = false;
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static setter used from the dialog's anonymous subclass to record that the user answered it.
     */
    public static void setDialogDismissed(LivingServiceWebViewActivity activity, boolean dismissed) {
        activity.dialogDismissed = dismissed;
    }

    /**
     * Resets dialogDismissed first, even when ring is false and no dialog is built. A dialog is
     * built only when ring is true and the active gateway does not report privileged mode by
     * others. Back and outside touches cannot cancel it, so the user must pick a button.
     */
    private void showDoorbellDialog(boolean ring) {
        dialogDismissed = false;
        if (ring && !DeviceCacheManager.getInstance().getActiveGateway().getPrivilegedModeByOthers()) {
            (doorbellDialog = new MessageDialog(this, StringIds2.doorbellDialogTitle, StringIds2.doorbellDialogMessage, StringIds2.doorbellDialogOpenApp, StringIds2.doorbellDialogCancel, true) {
                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    // Marks the ring as answered before dismissing, so onResume will not bring the
                    // dialog back.
                    setDialogDismissed(LivingServiceWebViewActivity.this, true);
                    dismissDialog();
                }

                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // Open the DoorBird app, or its store page when it is not installed
                    Intent doorbirdApp = LivingServiceWebViewActivity.this.getPackageManager().getLaunchIntentForPackage("com.doorbird.doorbird");
                    // When the launch intent is missing, the app is not installed. The store page
                    // is tried first, then the web page when no activity can handle it. All three
                    // paths use the DoorBird request code.
                    if (doorbirdApp != null) {
                        LivingServiceWebViewActivity.this.startActivityForResult(doorbirdApp, DoorbellService.ACTIVITY_RESULT_CODE);
                    } else {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.doorbird.doorbird"));
                            LivingServiceWebViewActivity.this.startActivityForResult(i, DoorbellService.ACTIVITY_RESULT_CODE);
                        } catch (ActivityNotFoundException e) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.doorbird.doorbird"));
                            LivingServiceWebViewActivity.this.startActivityForResult(i, DoorbellService.ACTIVITY_RESULT_CODE);
                        }
                    }
                    // Flagged as answered so that coming back from the other app through onResume
                    // does not show the dialog again while the Ring property is still true.
                    setDialogDismissed(LivingServiceWebViewActivity.this, true);
                    return true;
                }
            }).setCancelable(false);
            doorbellDialog.setDialogCancelableOnTouchOutside(false);
        }
    }

    /**
     * ServicesFragment puts the extra under the same key; when it is absent, livingService stays
     * null.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("livingService")) {
            livingService = (LivingService) extras.getSerializable("livingService");
        }
    }

    /**
     * Must run after initFields has looked up toolbar and titleView. The title text is set only
     * when an action bar exists.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            titleView.setText(getServiceTitle(livingService));
        }

        // The action bar goes in as the first vararg, which setContentDescriptions casts back to
        // ActionBar.
        setContentDescriptions(null, actionBar);
    }

    /**
     * ServiceCellView.formatTitle puts a line break after each hyphen of the same title resource
     * in the grid; here the hyphens are dropped for the toolbar. Three services lose hyphens only.
     * In a German locale every other service except ENPULS_ENERGY_DATA also loses spaces, e.g.
     * "Haus-Technik Plus" becomes "HausTechnikPlus". Otherwise the title is used unchanged.
     */
    public final String getServiceTitle(LivingService livingService) {
        if ((livingService == LivingService.SOLAR_ENERGY || livingService == LivingService.MY_EKZ || livingService == LivingService.ENERGY_ASSISTANT)) {
            return getString(this.livingService.titleResourceId).replace("-", "");
        } else {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("de") && livingService != LivingService.ENPULS_ENERGY_DATA) {
                return getString(this.livingService.titleResourceId).replace("-", "").replace(" ", "");
            } else {
                return getString(this.livingService.titleResourceId);
            }
        }
    }

    /**
     * Chooses the page from livingService.serviceId. The four ids in the switch map to fixed
     * pages. Every other id gets a service URL built from the language and the id, with the user's
     * details as percent-encoded query parameters.
     */
    public final void buildServiceUrl() {
        User userInfo = DeviceCacheManager.getInstance().getUserObject();
        int id = livingService.serviceId;

        switch (id) {
            case 101:
                url = "https://www.energy-partner.example/de/elektro.html";
                break;
            case 102:
                url = "https://www.energy-partner.example/de/energieberatung.html";
                break;
            case 105:
                url = "https://www.energy-partner.example/de/solarenergie.html";
                break;
            case 107:
                url = "https://www.community-platform.example/de/wiki/landing";
                break;
            default: {
                String country = "";
                String city = "";
                String street = "";
                String houseNumber = "";
                String salutation = "";
                String firstname = "";
                String email = "";
                String phoneNumber = "";
                String lastname = "";

                // Without a cached user every parameter, salutation included, is sent empty.
                if (userInfo != null) {

                    // The first contact supplies the email and the second, when present, the phone
                    // number.
                    Contact contact = null;
                    if (!userInfo.getContacts().isEmpty()) {
                        contact = userInfo.getContacts().get(0);
                    }

                    // The placeholders noFirstName and noLastName are treated like a missing name
                    // and sent empty.
                    if (userInfo.getFirstName() != null && !userInfo.getFirstName().equals("noFirstName")) {
                        firstname = userInfo.getFirstName();
                    } else {
                        firstname = "";
                    }

                    if (userInfo.getLastName() != null && !userInfo.getLastName().equals("noLastName")) {
                        lastname = userInfo.getLastName();
                    } else {
                        lastname = "";
                    }

                    if (contact != null) {
                        email = contact.getContact();
                    } else {
                        email = "";
                    }

                    // Gender is compared with the string form of the Gender constants; null or any
                    // other value gets the neutral salutation.
                    if (userInfo.getGender() != null && userInfo.getGender().equals(Gender.MALE.getGender())) {
                        salutation = getString(StringIds2.salutationMale);
                    } else if (userInfo.getGender() != null && userInfo.getGender().equals(Gender.FEMALE.getGender())) {
                        salutation = getString(StringIds2.salutationFemale);
                    } else {
                        salutation = getString(StringIds2.salutationNeutral);
                    }

                    if (userInfo.getContacts() != null && userInfo.getContacts().size() > 1) {
                        phoneNumber = userInfo.getContacts().get(1).getContact();
                    } else {
                        phoneNumber = "";
                    }

                    // Only the first address is used.
                    if (userInfo.getAddresses() != null && userInfo.getAddresses().size() > 0) {
                        country = userInfo.getAddresses().get(0).getCountry();
                        city = userInfo.getAddresses().get(0).getCity();
                        houseNumber = userInfo.getAddresses().get(0).getState();
                        street = userInfo.getAddresses().get(0).getStreet();
                    } else {
                        country = "";
                        city = "";
                        houseNumber = "";
                        street = "";
                    }

                }

                // The language segment is de only for a German default locale and en for any
                // other, e.g. fr gives en. Each user value passes through encodeQueryValue, so
                // characters such as & or a space are sent encoded, e.g. "Anna Maria" becomes
                // "Anna+Maria".
                url = String.format("https://services.example/%s/SERVICE_ACCESS_TOKEN/%s?salutation=%s&firstname=%s&lastname=%s&email=%s&phone=%s&country=%s&city=%s&plz=%s&street_nr=%s&",
                        Locale.getDefault().getLanguage().equals("de") ? Locale.getDefault().getLanguage() : "en", id,
                        encodeQueryValue(salutation), encodeQueryValue(firstname), encodeQueryValue(lastname),
                        encodeQueryValue(email), encodeQueryValue(phoneNumber), encodeQueryValue(country),
                        encodeQueryValue(city), encodeQueryValue(street), encodeQueryValue(houseNumber));
            }
        }
    }

    // Percent-encodes a value so it can be used as a URL query parameter
    private static String encodeQueryValue(String value) {
        // URLEncoder writes a space as + and other reserved bytes as %XX of their UTF-8 form;
        // String.valueOf turns a null into the text null before encoding. UTF-8 is a charset every
        // Java platform must support, so the empty-string fallback is not expected to run.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * buildServiceUrl must run first because loadUrl reads the url field it fills. JavaScript, DOM
     * storage and database storage are enabled for the page. The minimum font sizes are lowered to
     * 1 so the page's own small sizes are kept.
     */
    private void setupWebView() {
        buildServiceUrl();
        WebView webView = this.<WebView>findViewById(ResourceIds2.servicesWebView);
        Objects.requireNonNull(webView);
        webView.loadUrl(url);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);

        // With this client set, links open inside this WebView instead of being handed to a
        // browser app.
        webView.setWebViewClient(new ServiceWebViewClient());

    }

    /**
     * False when no dialog has been built yet or onPause has cleared it.
     */
    private boolean isDoorbellDialogShowing(){
        if(doorbellDialog!=null)
            return doorbellDialog.isShowingDialog();

        return false;
    }

    /**
     * Ignores the string argument and expects an ActionBar as the first vararg, as setupToolbar
     * passes it.
     */
    @Override
    public void setContentDescriptions(String s, Object... contentDescribables) {
        ((androidx.appcompat.app.ActionBar) contentDescribables[0]).setHomeActionContentDescription(getResources().getString(StringIds2.navigateUpDescription));
    }

    /**
     * Order matters. The intent extras must be read before setupWebView builds the URL from the
     * service, and toolbar and titleView must be found before setupToolbar uses them. The
     * presenter gets this view before start opens its subscriptions.
     */
    @Override
    public void initFields() {
        readIntentExtras();
        setupWebView();
        gatewayManager = SharedPrefHandler.getInstance(this);

        servicesPresenter = new ServicesPresenter(this);
        servicesPresenter.attachView(this);
        servicesPresenter.start();

        toolbar = findViewById(ResourceIds2.livingServiceToolbar);
        titleView = findViewById(ResourceIds2.livingServiceToolbarTitle);
        setupToolbar();

    }


    //Doorbird methods
    public final boolean isDoorbellRinging() {
        // Reads the Ring property of the DoorbellService on the device saved by the last doorbell
        // event. A missing device, service or property, or a value that fails boolean conversion,
        // gives false.
        ObloDevice doorbird;
        if (deviceId != -1) {
            doorbird = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
            if (doorbird != null && doorbird.getServices().get("DoorbellService") != null) {
                DeviceProperty prop = doorbird.getServices().get("DoorbellService").getPropertyMap().get("Ring");
                if (prop != null && prop.getValue() != null) {
                    try {
                        return prop.getValue().asBoolean();
                    } catch (Exception e) {
                        logger.debug("isDoorbirdRinging: " + e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The event's type field holds the device id and its address field the ring value; a value
     * that cannot be read as boolean counts as not ringing. With no dialog yet, showDoorbellDialog
     * decides whether to build one. An existing hidden dialog is shown again only while ringing
     * and not finishing, and a stop event dismisses it. A ringing event while the dialog is
     * already showing changes nothing.
     */
    @Override
    public void onDoorbellEvent(DeviceInfo2 event){
        logger.debug("showDoorbirdDialog() --> event: " + event.getAddress());

        // Kept so that onResume can recheck the ring state from the device cache.
        deviceId = event.getType();
        boolean isRinging = false;

        try {
            isRinging = event.getAddress().asBoolean();
        } catch (Exception e) {
            logger.debug("openDoorbellDialog: " + e);
        }

        logger.debug("showDoorbirdDialog() --> dialog: " + doorbellDialog + " is ringing: " + isRinging);

        if(doorbellDialog==null){
            showDoorbellDialog(isRinging);
        } else if (!doorbellDialog.isShowingDialog() && !isFinishing() && isRinging) {
            logger.debug("showDoorbirdDialog() --> dialog showing (show): " );

            showDoorbellDialog(true);
        } else if (!isRinging){
            logger.debug("showDoorbirdDialog() --> dialog showing (dismiss): " + doorbellDialog.isShowingDialog());
            doorbellDialog.dismissDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLivingServiceWebView);
        initFields();
    }

    /**
     * Clears the presenter's view, which its event handlers check before calling back, and cancels
     * its subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        servicesPresenter.destroy();
    }

    /**
     * The up arrow in the toolbar behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            callSuperOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A showing dialog is dismissed and dropped when the activity leaves the foreground. onPause
     * does not set dialogDismissed, so onResume rebuilds the dialog if the device still rings.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(doorbellDialog!=null && doorbellDialog.isShowingDialog()){
            doorbellDialog.dismissDialog();
            doorbellDialog = null;
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if(isDoorbellRinging() && !dialogDismissed && !isDoorbellDialogShowing())
            showDoorbellDialog(true);
    }

    /**
     * Closes the screen when the presenter reports the gateway gone; the isFinishing check avoids
     * calling finish a second time.
     */
    @Override
    public void onGatewayDisconnected() {
        logger.debug("gatewayDisconnected: ");
        if (!isFinishing())
            finish();
    }

    /**
     * Returning false lets the WebView load every requested URL itself.
     */
    public class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * The progress callbacks required by ProgressView do nothing here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void setProgressVisible(boolean visible) {

    }
}
