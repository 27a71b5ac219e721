package notification;

import app.res.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lets the user pick a notification filter. OK only closes the dialog, because the adapter reports
 * the choice at click time.
 */
public class NotificationFilterDialog extends BaseDialogFragment {

    public ArrayList<String> options = new ArrayList<>();
    public ListView listView;
    public NotificationFilterAdapter adapter;
    public NotificationType filterType;
    public Context context = null;

    /**
     * Read arguments passed to fragment
     */
    private void readArguments() {
        Bundle args = getArguments();

        if (args != null) {
            if (args.containsKey("filterType")) {
                // filterType stays null when the argument is missing, but setData needs it
                // non-null.
                filterType = (NotificationType) args.getSerializable("filterType");
            }
        }
    }

    private void dismissDialog(DialogInterface dialog, int id) {
        // Both parameters are unused.
        requireDialog().dismiss();
    }

    /**
     * Creates new instance of fragment
     * @param type Notification type
     * @return fragment object
     */
    public static NotificationFilterDialog newInstance(NotificationType type) {
        NotificationFilterDialog fragment = new NotificationFilterDialog();
        Bundle bundle = new Bundle();
        // Passed through the arguments Bundle so that it survives fragment recreation.
        bundle.putSerializable("filterType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        // initFields reads this context for the adapter and listener lookup, so it is null there
        // unless this method ran first.
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        builder.setView(getInflatedView())
                // Add action buttons
                .setPositiveButton(getString(R.string.lbl_ok),
                        (dialog, id) -> dismissDialog(dialog, id));

        // Create the AlertDialog object and return it
        return builder.create();

    }
    @Override
    public int getLayoutId() {
        return R.layout.dlg_filter_notifications;
    }

    @Override
    public void initFields() {
        // Option order must match NotificationType order, because the adapter maps position to
        // values()[position]. ALARM, the cloud's alarms, is offered where they are listed.
        options.add(getString(R.string.lbl_filter_all));
        options.add(getString(R.string.lbl_filter_system));
        options.add(getString(R.string.lbl_filter_news));
        options.add(getString(R.string.lbl_filter_push));
        if (app.util2.ResourceConfig.isSasNotificationsEnabled()) options.add(getString(R.string.lbl_filter_alarm));

        adapter = new NotificationFilterAdapter(context);

        // Init list view
        listView = getView().findViewById(R.id.lv_filter);
        listView.setAdapter(adapter);

        // Set list data
        adapter.setData(options, filterType, context);

    }

    @Override
    public void initView() {
        // Arguments are read first because initFields passes filterType to setData.
        readArguments();
        initFields();
    }
}
