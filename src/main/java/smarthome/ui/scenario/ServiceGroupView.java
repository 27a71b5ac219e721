/*
 * Shows one group of services: a title chosen from the group id, an options button, and a grid of
 * device controls. The constructor inflates the layout and builds a ServiceItemAdapter once. bind
 * then sets the title, the accessibility descriptions and the adapter's list. The group id given
 * at construction is the one that adapter receives.
 */
package smarthome.ui.scenario;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;

/**
 @see ServiceGroupAdapter
 */
public class ServiceGroupView extends RelativeLayout implements ContentDescriber, Initializable {
    private int groupId;

    private boolean initialized = false;


    private TextView statusText;
    private ImageButton optionsButton;
    private RecyclerView recyclerView;

    private ServiceItemAdapter adapter;


    /**
     * Constructor
     * inflates the layout and sets up the list of services
     * @param context is the view context
     * @param groupId is the id passed to the services adapter
     */
    public ServiceGroupView(Context context, int groupId) {
        super(context);
        // Must be stored before initFields, because setupRecycler passes it to the new services
        // adapter.
        this.groupId = groupId;
        initFields();
    }


    public void bind(ServiceGroupData scheduleData) {
        String statusStr = statusTextFor(scheduleData.getId());
        statusText.setText(statusStr);
        setContentDescriptions(statusStr);
        adapter.setCollection(scheduleData.getServices());
    }

    /**
     * Maps ids 1 to 3 to title strings. Any other id gives an empty string, so id 7, for example,
     * leaves the title blank and the descriptions end in a bare underscore.
     */
    public final String statusTextFor(int controllerId) {
        switch (controllerId) {
            case 3:
                return getResources().getString(StringIds2.groupTitleThird);
            case 2:
                return getResources().getString(StringIds2.groupTitleSecond);
            case 1:
                return getResources().getString(StringIds2.groupTitleFirst);
            default:
                return "";
        }
    }

    public final void setupRecycler() {
        adapter = new ServiceItemAdapter(getContext());
        adapter.setGroupId(this.groupId);
        // spanning GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(getContext(), SmartHomeApplication.isTabletLayout() ? 2 : 1);
        recyclerView.setLayoutManager(manager);
        // custom adapter
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.serviceGroupLayout, this);

        statusText = findViewById(ResourceIds2.serviceGroupTitle);
        optionsButton = findViewById(ResourceIds2.serviceGroupOptionsButton);
        recyclerView = findViewById(ResourceIds2.serviceGroupRecycler);

        setupRecycler();
    }

    @Override
    public void setContentDescriptions(String nameKey, Object... params) {
        // Both descriptions take the title text as their suffix, so they change whenever bind sets
        // a different title.
        statusText.setContentDescription(String.format("alarm_smart_text_view_%s", nameKey));
        optionsButton.setContentDescription(String.format("alarm_smart_options_button_%s", nameKey));
    }

    public void setControllerId(int controllerId) {
        // Only this field changes. The services adapter got its id in setupRecycler and keeps that
        // value.
        this.groupId = controllerId;
    }

    public void setSettingsClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener on the options button. ServiceGroupAdapter sets it again
        // on each bind.
        this.optionsButton.setOnClickListener(listener);
    }
}
