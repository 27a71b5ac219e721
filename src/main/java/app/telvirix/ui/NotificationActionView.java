/*
 * Shows one alarm or notification entry of a rule as a title and description, with an edit icon.
 * bind chooses the texts by the item's runtime type. Alarm times above 1000 are looked up in the
 * presenter's action sets through findActionById. Smaller ones go through resolveLabel, which
 * treats the first text as a string resource name. The icon opens a list: "change" goes to
 * presenter.requestRenameDialog, and "delete" opens a confirmation whose positive button calls
 * interactionListener. presenter must be set before alarms are bound, and parentActionSet and
 * interactionListener before an option is chosen.
 */
package app.telvirix.ui;

import app.res.ResourceIds2;
import app.res.StringIds2;

import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetNotification;
import app.automation.LocalizedNotification;
import app.automation.LocalizedText;

import actionsets.ActionSetsPresenterContract;

import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ruleadapter.RuleItemView;
import app.util2.ContentDescriber;

public class NotificationActionView extends RuleItemView implements ContentDescriber
{

    public Context context;

    public TelviRixView interactionListener;

    public ImageView iconView;

    public TextView titleView;
    public EditText descriptionView;
    /**
     * This holds the last object passed to bind; its runtime type decides what bind shows and what
     * the delete option reports.
     */
    public Object item;

    public ActionSetsPresenterContract presenter;

    /**
     * Its id goes along with every rename and delete request, so it must be set before the user
     * picks an option.
     */
    public ActionSet parentActionSet;

    public static NotificationActionView create(Context c)
    {
        NotificationActionView n = new NotificationActionView(c);
        // onFinishInflate is not called by the framework for a view created with new, so create
        // calls it after the constructor has inflated the layout.
        n.onFinishInflate();
        return n;
    }

    public NotificationActionView(Context context)
    {
        super(context);
        this.context = context;

        initFields();
    }

    @Override
    public void initFields()
    {
        View.inflate(getContext(), app.res.LayoutIds.diagram_line_item__simple_y1, this);
        titleView = findViewById(ResourceIds2.sample_text);
        descriptionView = findViewById(ResourceIds2.description_text);
        // The edit control gets its listener without a null check, so the inflated layout must
        // contain it.
        iconView = findViewById(ResourceIds2.edit_btn);

        iconView.setOnClickListener(this::onIconClicked);
    }

    private void onIconClicked(final View v)
    {
        showOptions();
    }

    public void bind(Object item)
    {
        // The item is stored before the null check, so a null item clears it for the edit options
        // but leaves the previous texts and content descriptions on screen.
        this.item = item;

        if(item == null)
        {
            return;
        }

        if(item instanceof ActionSetAlarm)
        {
            // Alarm
            ActionSetAlarm a = (ActionSetAlarm)item;
            
            // Times above 1000 are treated as action set ids and looked up with preferred text; a
            // time of 500 takes the resolveLabel path instead.
            if(a.getTime() > 1000)
            {
                // Action set
                LocalizedText la = findActionById(a.getTime());

                if(la != null)
                {
                    titleView.setText(la.getText());
                    descriptionView.setText(a.getName());
                }
                else
                {
                    // When no action set matches the id, fixed ring and one-time-only strings are
                    // shown in place of the looked-up texts.
                    titleView.setText(context.getString(StringIds2.ring));
                    descriptionView.setText(context.getString(StringIds2.repeat_one_time_only));
                }
            }
            else
            {
                // resolveLabel returns null when no action set has this id, and TextView shows a
                // null text as empty.
                String text = resolveLabel(a.getTime());
                titleView.setText(text);

                descriptionView.setText(a.getName());
            }

        }
        else if(item instanceof ActionSetNotification)
        {
            // Send notification
            ActionSetNotification n = (ActionSetNotification)item;

            // Only "push" and "email" set a title; any other type keeps whatever title the view
            // showed before.
            if(n.getType().equals("push"))
            {
                titleView.setText(context.getString(StringIds2.push_notify));
            }
            else if(n.getType().equals("email"))
            {
                titleView.setText(context.getString(StringIds2.mail));
            }

            descriptionView.setText(n.getDescription());
        }

        // This runs for every non-null item, so an item of another type still gets descriptions
        // built from the current title.
        setContentDescriptions(titleView.getText().toString());
    }

    public void setParentActionSet(ActionSet a)
    {
        parentActionSet = a;
    }

    public final LocalizedText findActionById(int id)
    {
        // The first set with a matching id wins; with no match the result is null, which bind
        // treats as the fallback case.
        for(LocalizedNotification a : presenter.getActionSets())
        {
            if(a.getId() == id)
            {
                // Ids above 1000 use the preferred text, others the first one
                if(id > 1000)
                {
                    return a.getPreferredText();
                }
                else
                {
                    return a.getTexts().get(0);
                }
            }
        }

        return null;
    }

    /**
     * Returns localized name of an action
     * Treats the first text as a key to a localized string
     * @param id Id
     * @return String
     */
    public final String resolveLabel(int id)
    {
        for(LocalizedNotification a : presenter.getActionSets())
        {
            if(a.getId() == id)
            {
                String text = a.getTexts().get(0).getText();

                // getIdentifier returns 0 when no string resource has this name, so a text of
                // "foo" with no such resource comes back unchanged as "foo".
                int rid = context.getResources().getIdentifier(text, "string", context.getPackageName());
                if(rid != 0)
                {
                    return context.getResources().getString(rid);
                }
                else
                {
                    return text;
                }
            }
        }

        return null;
    }

    public void setPresenter(ActionSetsPresenterContract presenter)
    {
        this.presenter = presenter;
    }

    public void setInteractionListener(TelviRixView l)
    {
        interactionListener = l;
    }

    public void showOptions()
    {
        final ArrayList<String> names = new ArrayList<>();
        names.add(context.getString(StringIds2.btn_change_notification));
        names.add(context.getString(StringIds2.delete_notification));

        new ListDialog(context, StringIds2.edit, names) {

            @Override
            public void onPositiveClick(int selectedItemPosition)
            {
                // Do nothing.
            }

            @Override
            public void onItemClick(DialogInterface d, int which)
            {
                // Position 0 is change and 1 is delete, matching the order of names above; each
                // branch ignores a null item.
                if(which == 1)
                {
                    // Delete after confirmation
                    if(NotificationActionView.this.item == null)
                    {
                        return;
                    }

                    if(NotificationActionView.this.item instanceof ActionSetNotification)
                    {
                        // For a notification, the parent id and the notification type are reported
                        // after confirmation.
                        showNameDialog(NotificationActionView.this.parentActionSet.getId(),
                                ((ActionSetNotification)NotificationActionView.this.item).getType());
                    }
                    else if(NotificationActionView.this.item instanceof ActionSetAlarm)
                    {
                        // Alarm
                        showCountDialog(NotificationActionView.this.parentActionSet.getId(),
                                ((ActionSetAlarm)NotificationActionView.this.item).getTime());
                    }
                }
                else if(which == 0)
                {
                    if(NotificationActionView.this.item == null)
                    {
                        return;
                    }

                    // Renaming is handed to the presenter with the raw item, so no dialog of this
                    // view is involved.
                    NotificationActionView.this.presenter.requestRenameDialog(NotificationActionView.this.item, NotificationActionView.this.parentActionSet.getId());
                }
            }
        };
    }

    public final void showNameDialog(Integer id, String type)
    {
        // The positive button passes the parent id and type to showNameError and then refreshes
        // the listener's empty state; the -1 argument is passed through as is.
        new MessageDialog(context, -1, StringIds2.no_saved_msg) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog)
            {
                NotificationActionView.this.interactionListener.showNameError(id, type);
                NotificationActionView.this.interactionListener.showEmptyState();
                return true;
            }
        };
    }

    public final void showCountDialog(Integer id, Integer sec)
    {
        // This uses the same message as showNameDialog but reports the parent id and time to
        // showDeviceAction.
        new MessageDialog(context, -1, StringIds2.no_saved_msg) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog)
            {
                NotificationActionView.this.interactionListener.showDeviceAction(id, sec);
                NotificationActionView.this.interactionListener.showEmptyState();
                return true;
            }
        };
    }

    @Override
    public void setContentDescriptions(final String base, final Object... parameters)
    {
        // The title text becomes part of both descriptions, so a title "Push" gives
        // "notification_Push_title_text_view"; the parameters argument is ignored.
        titleView.setContentDescription(String.format("notification_%s_title_text_view", base));
        descriptionView.setContentDescription(String.format("notification_%s_description_text_view", base));
    }
}
