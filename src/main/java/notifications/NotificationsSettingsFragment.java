/*
 * Shows the notification settings screen: an email-notification switch filled from the user's
 * details, and a summary of the stored doorbell sound. initView takes the context, binds the views
 * in initFields, asks the presenter to fetch user details behind a progress dialog, and sets the
 * ringtone summary. The presenter reports back through the onFetch and onEmailSettings callbacks.
 * emailEnabled holds the last confirmed email state; it changes only on a success callback, and
 * the switch is reset to it on error.
 */
package notifications;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.ThemeIds;

import app.gateway.model.ContactType;

import app.model2.Contact;
import app.model2.User;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.core.SharedPrefHandler;

import app.ringtone.RingtoneDialogFragment;

import app.settings3.AppSettingsPresenter;

import logging.Logger2;

public class NotificationsSettingsFragment extends BaseFragment {

    public final Logger2 logger = Logger2.forClass(NotificationsSettingsFragment.class);

    /**
     * Null until initView runs; initFields, the dialogs and the ringtone lookup all depend on it.
     */
    public Context context = null;
    public SummarySwitch emailSwitch;
    public LinearLayout doorbellContainer;
    /**
     * When this is null, initView neither fetches user details nor shows the progress dialog, and
     * switch clicks send no request.
     */
    public AppSettingsPresenter listener = null;
    public ProgressDialog progressDialog;

    public boolean emailEnabled;
    public SharedPrefHandler settings;
    public TextView ringtoneSummary;

    public NotificationsSettingsFragment() {
        super("NotificationsSettingsFragment");
    }

    /**
     * While fragment is loading data from server show that progress in the UI
     */
    private void showProgressDialog() {
        logger.debug("showProgressDialog: ");
        // Created on first use and then reused. It cannot be cancelled by touch or by the back
        // button, so only dismissProgressDialog hides it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ThemeIds.progressDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(getString(StringIds.progressDialogTitle));
            progressDialog.setMessage(getString(StringIds.progressDialogMessage));
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
        // onFetchUserDetailsCompleted or onFetchUserDetailsError dismisses it.
    }

    public final void updateEmailSetting(User user) {
        Contact emailSetting = null;
        // Takes the first contact that is both an email contact and the default one; any other
        // email contacts are ignored.
        for (Contact contact : user.getContacts()) {
            if (contact.getContactType().equals(ContactType.EMAIL.getValue()) && contact.isDefault()) {
                emailSetting = contact;
                break;
            }
        }

        if (emailSetting != null) {
            emailSwitch.setVisibility(View.VISIBLE);
            emailEnabled = emailSetting.isSendNotification();
            emailSwitch.setChecked(emailEnabled);
            emailSwitch.setContentDescriptions(getResources().getString(StringIds.emailNotificationsDescription));

        } else {
            // Without a default email contact the switch is hidden and emailEnabled keeps its
            // previous value.
            emailSwitch.setVisibility(View.GONE);
        }
    }
    private String findRingtoneTitle(int ringUri) {
        // -1 is the value updateRingtoneSummary passes when no doorbell sound is stored.
        if (ringUri == -1){
            return getString(StringIds.defaultRingtone);
        }

        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        // Scans the notification ringtones for a row whose _ID equals ringUri. On an empty cursor
        // isAfterLast is already true, so the loop is skipped.
        Cursor cursor = ringtoneManager.getCursor();
        cursor.moveToFirst();
        int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        int titleColumn = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);

        while (!cursor.isAfterLast()) {
            if (ringUri == (cursor.getInt(idColumn))) {
                String title = cursor.getString(titleColumn);
                // The cursor is closed on both exits: here on a match, and below when no row
                // matches.
                cursor.close();
                return title;
            }
            cursor.moveToNext();

        }
        cursor.close();
        // No ringtone has that id, so the summary text is set to null.
        return null;

    }

    private void onEmailSwitchClick(View view) {
        openEmailSettings();
    }

    private void onDoorbellContainerClick(View view) {
        openDoorbellContainer();
    }

    public static NotificationsSettingsFragment newInstance() {
        return new NotificationsSettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.notificationsSettings, container, false);

    }

    public void onFetchUserDetailsCompleted(User user) {
        logger.debug("fetchUserDetailsCompleted: "+user.toString());
        updateEmailSetting(user);
        dismissProgressDialog();
    }

    public void onFetchUserDetailsError() {
        logger.error("fetchUserDetailsError: ");
        dismissProgressDialog();
        // The positive button only returns true, so the dialog just reports the failure.
        MessageDialog dialog = new MessageDialog(context, StringIds.errorTitle, StringIds.errorMessage, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        dialog.show();
    }

    public void onEmailSettingsChangeSuccess() {
        logger.info("onEmailSettingsChangeSuccess: ");
        // The request asked for the opposite of emailEnabled, so on success the confirmed state
        // flips to match the switch.
        emailEnabled = !emailEnabled;
    }

    public void onEmailSettingsChangeError() {
        logger.error("onEmailSettingsChangeError: ");
        // Restores the switch to the last confirmed state, which undoes the user's toggle.
        emailSwitch.setChecked(emailEnabled);
    }

    public final void dismissProgressDialog(){

        logger.debug("dismissProgressDialog: ");
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dismiss is skipped when there is no activity or the activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    public final void openEmailSettings() {
        logger.debug("emailSettings: ");
        if(listener != null)
            listener.enableEmailNotifications(!emailEnabled);
    }

    public final void openDoorbellContainer() {
        logger.debug("doorbellContainer: ");
        // Requires context to be a FragmentActivity; otherwise this line throws
        // ClassCastException.
        RingtoneDialogFragment.newInstance().show(((FragmentActivity) context).getSupportFragmentManager(), RingtoneDialogFragment.class.getSimpleName());
    }

    @Override
    public void initFields() {
        // Runs after initView assigns context, and getView() must already return the inflated
        // layout.
        settings = SharedPrefHandler.getInstance(context);
        emailSwitch = getView().findViewById(ResourceIds.emailSwitch);
        emailSwitch.setOnClickListener(this::onEmailSwitchClick);
        doorbellContainer = getView().findViewById(ResourceIds.doorbellContainer);
        doorbellContainer.setOnClickListener(this::onDoorbellContainerClick);
        // The doorbell row starts hidden even though its click handler is already bound.
        doorbellContainer.setVisibility(View.GONE);
        ringtoneSummary = getView().findViewById(ResourceIds.ringtoneSummary);
    }

    @Override
    public void initView() {
        logger.debug("initView: ");
        context = getContext();
        // context must be assigned before initFields, which passes it to SharedPrefHandler.
        initFields();
        if(listener != null) {
            listener.fetchUserDetails();
            showProgressDialog();
        }
        // Runs whether or not a listener is set, because it reads only local settings.
        updateRingtoneSummary();
    }

    public void setListener(AppSettingsPresenter listener) {
        this.listener = listener;
    }

    public void updateRingtoneSummary() {
        int ringUri = -1;
        // Example: a stored sound whose URI ends in /42 gives ringUri 42, which is then matched
        // against ringtone _ID values. A last segment that is not a number makes parseInt throw
        // NumberFormatException.
        if (settings.getDoorbellSound() != null && !settings.getDoorbellSound().isEmpty())
            ringUri = Integer.parseInt(Uri.parse(settings.getDoorbellSound()).getLastPathSegment());

        ringtoneSummary.setText(findRingtoneTitle(ringUri));
    }
}
