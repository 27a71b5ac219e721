/*
 * Renders one row of the zone list: an icon, the zone name, an arrow and a nested list of its
 * child zones sorted by name. ZoneListAdapter creates each row through create and calls bind on
 * every reuse. bind passes in the filter fragment that receives child-row clicks. Tapping a child
 * opens the device browser for that child's zone, while clicks on the row itself are handled by
 * the adapter.
 */
package app.devicefilter2;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import belvivex.BelviVexListFragment;

import app.model2.ZoneMember;

import app.core.DeviceTreeUtils;

import smarthome.filter.ui.LocationFilterAdapter;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;

import smarthome.filter.ui.ZonePresenter;

import logging.Logger2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import sortablelist.FunctionalList;

public class ZoneItemView extends LinearLayout implements BaseListAdapter.OnItemClickListener<ZoneMember>,
        ContentDescriber, Initializable {

    public static final int ITEM_PADDING = BelviVexListFragment.NO_ZONE;
    public static final int ITEM_MARGIN = BelviVexListFragment.NO_ZONE;

    public TextView nameText;
    public RecyclerView deviceList;
    public ImageView iconView;
    private Drawable defaultIcon;
    public ImageView arrowView;
    public RelativeLayout cellView;

    public ZonePresenter imageLoader;
    public LocationFilterAdapter deviceAdapter;
    public BelviVexFilterFragment listener;
    public Logger2 logger = null;
    public Context context = null;

    /**
     * Case-insensitive, so "attic" sorts before "Basement".
     */
    private static int compareByName(ZoneMember lhs, ZoneMember rhs) {
        return (lhs.getName().compareToIgnoreCase(rhs.getName()));
    }

    public ZoneItemView(Context context) {
        super(context);
        this.logger = Logger2.forClass(ZoneItemView.class);
        initFields();
    }

    /**
     * Builds the row in code and calls onFinishInflate on it directly; the fields are already set
     * up by the constructor.
     */
    public static ZoneItemView create(Context context) {
        ZoneItemView deviceTypeView = new ZoneItemView(context);
        deviceTypeView.onFinishInflate();
        return deviceTypeView;
    }

    public void bind(ZoneMember group, BelviVexFilterFragment listener) {
        deviceAdapter.setOnItemClickListener(this);
        this.listener = listener;
        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Icon and scale are reset first because adapter rows are reused, and a previous primary
        // zone may have left the icon at 0.7 scale.
        iconView.setImageDrawable(defaultIcon);
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        if (!group.isFake()) {
            // Primary zones get their own icon, shrunk to 70%.
            if (DeviceTreeUtils.isPrimaryType(group.getZType())) {
                iconView.setImageResource(ResourceIds.primaryZoneIcon);
                iconView.setScaleX(0.7f);
                iconView.setScaleY(0.7f);
            }
        } else {
            arrowView.setVisibility(View.GONE);
        }
        nameText.setText(group.getName());
        nameText.setSelected(true);

        if (group.getChildZoneMembers() != null) {
            deviceList.setLayoutManager(deviceLayoutManager);
            deviceList.setAdapter(deviceAdapter);
            // Children are converted to a list and sorted before they reach the nested adapter;
            // for example, "Kitchen" and "attic" become "attic", "Kitchen".
            FunctionalList<ZoneMember> col = group.getChildZoneMembers().toList();
            Collections.sort(col, (o1, o2)->compareByName(o1, o2));
            deviceAdapter.setCollection(col);
        }
    }

    @Override
    public void onItemClick(ZoneMember item) {
        // listener is assigned in bind, so this works only after the row has been bound.
        listener.goToDeviceBrowser(item.getId(), BrowserGrouping.ZONE);
    }

    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.zoneItemView, this);
        nameText = findViewById(ResourceIds2.nameTextId);
        deviceList = findViewById(ResourceIds2.deviceListId);
        iconView = findViewById(ResourceIds2.iconViewId);
        // Keeps the layout's own icon, so bind can restore it for non-primary zones.
        defaultIcon = iconView.getDrawable();
        arrowView = findViewById(ResourceIds2.arrowViewId);
        cellView = findViewById(ResourceIds2.cellViewId);

        context = getContext();
        imageLoader = new ZonePresenter(context);
        deviceAdapter = new LocationFilterAdapter(context);
    }

    @Override
    public void setContentDescriptions(String id, Object... params) {
        // The ids follow the adapter position; position 3 gives "device_text_view_3",
        // "device_image_view_3" and so on.
        nameText.setContentDescription(String.format("device_text_view_%s", id));
        iconView.setContentDescription(String.format("device_image_view_%s", id));
        arrowView.setContentDescription(String.format("device_arrow_image_view_%s", id));
        cellView.setContentDescription(String.format("device_cell_view_%s", id));
    }

}
