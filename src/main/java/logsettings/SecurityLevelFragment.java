/*
 * Shows the current logging level and lets the user change it or send the logs. initView wires the
 * two buttons and builds three localized labels in a fixed order, None, Critical, All, whose index
 * is also the choice position in showLevelDialog. A chosen label is saved through
 * SharedPrefHandler and shown in titleView, while Logger2 is switched to the matching mode.
 * confirmReset sends the logs only when that mode is not NONE.
 */
package logsettings;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import app.core.SharedPrefHandler;

import logging.Logger2;
import logging.LogMode;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import java.util.ArrayList;

public class SecurityLevelFragment extends BaseFragment {

    public Context context = null;
    public static final String TAG = "c";
    public TextView nonePickButton;
    public TextView levelPickButton;
    public TextView titleView;
    /**
     * The order matters: indices 0, 1 and 2 map to LogMode NONE, CRITICAL and ALL in
     * showLevelDialog.
     */
    public ArrayList<String> levelOptions;
    public String selectedOption;
    public SharedPrefHandler settings;

    /**
     * Constructor that calls constructor of parent class with proper tag.
     */
    public SecurityLevelFragment() {
        super(TAG);
    }

    // Button that opens the log level dialog
    private void onPickNoneClick(View view) {
        showLevelDialog();
    }

    // Button that sends the logs
    private void onPickLevelClick(View view) {
        confirmReset();
    }

    /**
     * Used for instantiating this fragment.
     * @return instance of this fragment
     */
    public static SecurityLevelFragment newInstance() {
        return new SecurityLevelFragment();
    }

    /**
     * Initialization of all view elements
     */
    @Override
    public void initFields() {
        settings = SharedPrefHandler.getInstance(getContext());
        titleView = getView().findViewById(ResourceIds2.logLevelValue);

        nonePickButton = getView().findViewById(ResourceIds2.logLevelButton);
        nonePickButton.setOnClickListener(SecurityLevelFragment.this :: onPickNoneClick);
        levelPickButton = getView().findViewById(ResourceIds2.sendLogsButton);
        levelPickButton.setOnClickListener(SecurityLevelFragment.this:: onPickLevelClick);

        // Kept in a field because showLevelDialog later builds its dialog from it.
        context = getContext();
        levelOptions = new ArrayList<>();
        // Get options for levels
        levelOptions.add(context.getString(StringIds2.logLevelNone));
        levelOptions.add(context.getString(StringIds2.logLevelCritical));
        levelOptions.add(context.getString(StringIds2.logLevelAll));

        // The stored value is a display label, not a mode, so it is shown exactly as saved.
        String active = settings.getLogLevel();
        if(active != null && !active.equals("")) {
            selectedOption = active;
        } else {
            // With no stored level, the current mode's getValue is used as an index, so it must be
            // 0 to 2. The label is saved so that later visits take the branch above.
            selectedOption = levelOptions.get(Logger2.getMode().getValue());
            settings.setLogLevel(selectedOption);
        }
        // Show the active option
        titleView.setText(selectedOption);
    }

    /**
     * Used for initializing all view elements
     */
    @Override
    public void initView() {
        initFields();
    }

    /**
     * Opens dialog with list of levels from which one can be chosen
     */
    public final void showLevelDialog() {
        new ListDialog(context, StringIds2.logLevelDialogTitle, levelOptions) {
            @Override
            public void onItemClick(DialogInterface dialog, int which) {
                // which is the tapped index in levelOptions, so the logger mode, the saved label
                // and the shown text stay in step.
                switch(which) {
                    case 0:
                        Logger2.setMode(LogMode.NONE);
                        break;
                    case 1:
                        Logger2.setMode(LogMode.CRITICAL);
                        break;
                    case 2:
                        Logger2.setMode(LogMode.ALL);
                        break;
                }
                selectedOption = levelOptions.get(which);
                titleView.setText(selectedOption);
                // Saving the label means later visits show this choice instead of falling back to
                // the logger's mode.
                settings.setLogLevel(selectedOption);
            }

            @Override
            public void onPositiveClick(int which) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentLogLevel, container, false);
    }

    /**
     * Sends the logs, or shows a message when logging is turned off
     */
    public final void confirmReset() {
        // With logging set to NONE there is nothing to send, so a message dialog is built instead;
        // its positive button returns true.
        if(Logger2.getMode() != LogMode.NONE) {
            Logger2.sendLogs();
        } else {
            new MessageDialog(getActivity(), StringIds2.loggingDisabledTitle, StringIds2.loggingDisabledMessage, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }
    }
}
