package smarthome.ui.scenario;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

import java.util.List;

public class ServiceGroupAdapter extends BaseListAdapter<ServiceGroupData, ServiceGroupView> {
    private Context context;

    private int groupId;

    private SettingsClickListener listener = null;


    /**
     * Constructor
     * @param context is the view context
     */
    public ServiceGroupAdapter(Context context) {
        this.context = context;
    }


    /**
     * Calls the listener's method when the settings button of a group is clicked
     *
     * @param                 schedule is the group data of the clicked row
     * @param recentNotificationView is the clicked view
     */
    public final void handleSettingsClick(ServiceGroupData schedule, View recentNotificationView) {
        // Clicks are silently ignored while no settings listener is set.
        if (null != listener) listener.onSettingsClick(schedule);
    }

    @Override
    public ServiceGroupView onCreateItemView(ViewGroup parent, int viewType) {
        // groupId is read at creation, so setGroupId must be called before rows are created; views
        // created earlier keep the old id.
        return new ServiceGroupView(context, groupId);
    }


    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Listener for the settings button click
     */
    public interface SettingsClickListener {
        void onSettingsClick(ServiceGroupData data);
    }

    /**
     * Setter for the {@link SettingsClickListener} interface
     *
     * @param listener is the listener for the click event
     */
    public void setSettingsClickListener(SettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position; onBindViewHolder indexes items with the value it receives.
        return position;
    }

    @Override
    public void setCollection(List<ServiceGroupData> data) {
        // A null list is ignored, and the current items and rows stay as they are;
        // ServiceItemAdapter has no such check.
        if (null != data) {
            this.items = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase<ServiceGroupView> itemRow, final int viewType) {
        ServiceGroupView view = itemRow.getItemView();
        final ServiceGroupData scheduleData = items.get(viewType);

        view.setSettingsClickListener(v -> handleSettingsClick(scheduleData, v));
        view.bind(scheduleData);
    }
}
