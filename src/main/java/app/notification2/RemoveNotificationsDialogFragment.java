/*
 * Shows a dialog that lists four removal choices through NotificationTypeAdapter, with a Close
 * button. A tap on a choice goes to the listener given to setListener. setListener must be called
 * before initFields, because the adapter gets the listener only there and later calls don't reach
 * it. alertDialog is created in createDialog, and isDialogShowing and setContentDescriptions use
 * it.
 */
package app.notification2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import java.util.ArrayList;

public class RemoveNotificationsDialogFragment extends BaseDialogFragment implements ContentDescriber {

    public NotificationTypeAdapter adapter;

    public NotificationListener listener;

    public ArrayList<String> types = new ArrayList<>();

    public ListView listView;

    public AlertDialog alertDialog = null;

    public static RemoveNotificationsDialogFragment newInstance() {
        return new RemoveNotificationsDialogFragment();
    }

    /**
     * Runs once the dialog is shown, when its positive button exists, to give that button its
     * description.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        setContentDescriptions(null);
    }

    /**
     * The Close button only dismisses the dialog; it removes nothing.
     */
    private void onRemoveConfirmed(DialogInterface dialog, int which) {
        getDialog().dismiss();
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(getInflatedView()).setPositiveButton(getString(StringIds2.button_close), this::onRemoveConfirmed);
        alertDialog = builder.create();
        alertDialog.setOnShowListener(this::onDialogShown);

        return alertDialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_remove_notifications;
    }

    /**
     * Ignores text and args and describes only the Close button.
     */
    @Override
    public void setContentDescriptions(String text, Object... args) {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setContentDescription(getResources().getString(StringIds2.remove_dialog_close_description));
    }

    public boolean isDialogShowing() {
        return alertDialog.isShowing();
    }

    /**
     * The adapter is given the types list before it is filled. It holds that same list, so the
     * four entries added below are still what the ListView shows.
     */
    @Override
    public void initFields() {
        listView = getView().findViewById(ResourceIds2.notification_types_list);
        adapter = new NotificationTypeAdapter(getContext());

        adapter.setItems(types);
        adapter.setListener(listener);
        listView.setAdapter(adapter);

        // The order is significant. The adapter picks icons by position, and NotificationsFragment
        // treats position 0 as remove all.
        types.add(getString(StringIds2.remove_option_all));
        types.add(getString(StringIds2.remove_option_flagged));
        types.add(getString(StringIds2.remove_option_unflagged));
        types.add(getString(StringIds2.remove_option_regular));
    }

    @Override
    public void initView() {
        initFields();
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }
}
