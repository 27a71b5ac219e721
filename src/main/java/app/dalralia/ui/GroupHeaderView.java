/*
 * A group title header for the update list, inflated from its own layout, whose text and
 * accessibility description are set together by setGroupName.
 */
package app.dalralia.ui;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class GroupHeaderView extends LinearLayout implements ContentDescriber, Initializable {

    public TextView groupNameView;

    public GroupHeaderView(Context context) {
        super(context);
        initFields();
    }

    public static GroupHeaderView create(Context context) {
        GroupHeaderView headerView = new GroupHeaderView(context);
        headerView.onFinishInflate();
        return headerView;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.viewGroupHeader, this);
        groupNameView = findViewById(ResourceIds2.groupNameText);
    }

    /**
     * The group name goes into the description, so a group named Kitchen gives
     * update_group_Kitchen_text_view; params are ignored.
     */
    @Override
    public void setContentDescriptions(String senderDescription, Object... params) {
        groupNameView.setContentDescription(String.format("update_group_%s_text_view", senderDescription));
    }

    /**
     * Passing the name as the sender keeps the description in step with the shown text.
     */
    public void setGroupName(String name) {
        groupNameView.setText(name);
        setContentDescriptions(name);
    }
}
