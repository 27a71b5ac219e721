/*
 * Renders one delay action as a row of hour, minute and second text and lets the user change or
 * delete it. bindAction stores the action and its delay and id, then formats the text. The edit
 * button opens a two-entry list. "Change" opens a duration picker whose result goes to
 * interactionListener. "Delete" asks for confirmation, then reports the action to
 * interactionListener and may hand it a placeholder set. bindAction and setInteractionListener
 * must both run before any dialog is confirmed, because the callbacks read the stored action and
 * call the listener.
 */
package app.telvirix.ui;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.automation.ActionSet;

import actionsets.ActionSetsPresenterContract;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import duration.dialog.DurationPickerDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DelayActionView extends FrameLayout implements Initializable
{

    public ActionSetsPresenterContract presenter;

    public Context context;

    //Action to be displayed
    public ActionSet action;

    public TextView delayText;

    // Data
    public int actionId;
    /**
     * These are copies of the bound action's delay and id, read when the change option opens the
     * picker; both stay 0 until bindAction runs.
     */
    public int delayMs;

    /**
     * Every edit result from the dialogs is sent here, and the dialog callbacks call it without a
     * null check.
     */
    public TelviRixView interactionListener;

    public static DelayActionView create(Context context)
    {
        DelayActionView delay = new DelayActionView(context);
        // A view built with new rather than inflated from XML gets no onFinishInflate call from
        // the framework, so it is run here by hand; the constructor has already inflated the
        // layout through initFields.
        delay.onFinishInflate();
        return delay;
    }

    public DelayActionView(final Context context)
    {
        super(context);
        this.context = context;
        initFields();
    }

    private void onEditClick(final View v)
    {
        showEditOptions();
    }

    @Override
    public void initFields()
    {
        // The layout is inflated into this FrameLayout itself, so delayText and the edit button
        // are its children and findViewById finds them.
        View.inflate(getContext(), LayoutIds.diagram_line_item__simple_p1, this);
        delayText = findViewById(ResourceIds2.time);

        View iv = findViewById(ResourceIds2.edit_btn);
        // Without an edit button in the layout, the row simply has no way to open the edit
        // options.
        if (iv != null)
        {
            iv.setOnClickListener(this::onEditClick);
        }
    }

    public void setPresenter(ActionSetsPresenterContract presenter)
    {
        this.presenter = presenter;
    }

    public void bindAction(final ActionSet action)
    {
        int delay = action.getDelay();

        this.action = action;
        delayMs = delay;
        actionId = action.getId();

        // Integer division splits the delay, for example 3723000 ms: sec 3723, sec2 3, min 62 % 60
        // = 2, h 1, giving "1 hour 2 min 3 sec" with localized unit names; leftover milliseconds
        // are dropped.
        int sec = delay/1000;
        int sec2 = sec % 60;
        int min = sec/60 % 60;
        int h = sec / 3600;
        int h2 = h % 24;

        // Exactly one day is shown as 24 hours
        float days = (float)h/24;
        // days is exactly 1 only when h is 24, for example 86400000 ms, where h2 would otherwise
        // be 0 and the hours part would vanish; h of 25 gives days of about 1.04 and h2 of 1.
        if(days == 1 && h2 == 0)
        {
            h2 = 24;
        }

        // Zero units are skipped and each part ends in a space, so a delay under one second yields
        // an empty string and any other delay a trailing space.
        String text = "";

        if(h2 != 0)
        {
            text += (h2) + " " + getContext().getResources().getString(StringIds2.hour) + " ";
        }
        if(min != 0)
        {
            text += (min) + " " + getContext().getResources().getString(StringIds2.min) + " ";
        }
        if(sec2 != 0)
        {
            text += (sec2) + " " + getContext().getResources().getString(StringIds2.sec) + " ";
        }

        delayText.setText(text);
    }


    private void showEditOptions()
    {
        // onItemClick tests positions, so the entries must stay in this order: 0 is change, 1 is
        // delete.
        final ArrayList<String> ruleNames = new ArrayList<>();
        ruleNames.add(context.getString(StringIds2.btn_change));
        ruleNames.add(context.getString(StringIds2.delete));

        new ListDialog(context, StringIds2.edit, ruleNames) {

            @Override
            public void onPositiveClick(int selectedItemPosition)
            {
                // Do nothing.
            }

            @Override
            public void onItemClick(DialogInterface d, int which)
            {
                if(which == 0)
                {
                    // The picker starts from the stored delay and carries the stored id, both set
                    // by bindAction.
                    showValuePicker(DelayActionView.this.delayMs, DelayActionView.this.actionId);
                }
                else if(which == 1)
                {
                    openSaveDialog();
                }
            }
        };
    }

    public void showValuePicker(int oldMs, int actionId)
    {
        new DurationPickerDialog(context, StringIds2.set_delay, oldMs) {
            @Override
            public boolean onPositiveClick(int ms)
            {
                // A picker result of 0 is replaced before it reaches the listener; bindAction
                // would still show 1 ms as empty text, since 1/1000 truncates to 0.
                if(ms == 0) ms = 1;// A zero delay is stored as 1 ms

                // The listener gets the id captured when the picker opened, then is asked to
                // refresh its empty state.
                DelayActionView.this.interactionListener.showTimeValue(actionId, ms);
                DelayActionView.this.interactionListener.showEmptyState();
                return true;
            }
        };
    }

    public void setInteractionListener(TelviRixView l)
    {
        interactionListener = l;
    }

    private void openSaveDialog()
    {
        new MessageDialog(context, -1, StringIds2.no_saved_rules_detail_msg) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog)
            {
                // The bound action's id is reported first; if the listener's data then has no
                // action sets, it receives a new set with delay 0, id 0 and the localized time
                // name.
                DelayActionView.this.interactionListener.showRuleDetails(DelayActionView.this.action.getId());
                if(DelayActionView.this.interactionListener.getTelviRixData().getActionSets().isEmpty())
                {
                    ActionSet a = new ActionSet();
                    a.setDelay(0);
                    a.setId(0);
                    a.setName(DelayActionView.this.context.getString(StringIds2.time));
                    DelayActionView.this.interactionListener.showGatewayCondition(a);
                }

                DelayActionView.this.interactionListener.showEmptyState();
                return true;
            }
        };
    }
}
