/*
 * Displays one zone as a row with an icon, name, arrow and a nested list of its child members,
 * sorted by name. bind picks a scaled primary-zone icon or restores the default icon captured at
 * inflation, hides the arrow for the placeholder zone, and fills or clears the nested list. The
 * row is the nested adapter's click listener: a tapped child is sent to the ZoneListener, as a
 * direct call on tablets and as a new ManageControllersFragment otherwise. bind must run before
 * any child tap, since it sets the listener used by onItemClick.
 */
package app.velrilia;

import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import app.core.DeviceTreeUtils;

import smarthome.filter.ui.LocationFilterAdapter;
import smarthome.filter.ui.ZonePresenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import sortablelist.FunctionalList;

public class ZoneItemView extends LinearLayout implements BaseListAdapter.OnItemClickListener<ZoneMember>, ContentDescriber, Initializable {

    /**
     * Used as the back-stack tag for the detail fragment; it is the simple name of
     * ManageControllersFragment.
     */
    public static final String tag = ManageControllersFragment.class.getSimpleName();
    public Logger2 logger = Logger2.forClass(ZoneItemView.class);

    public ManageControllersFragment detailFragment;
    public ZoneListener listener;
    public LocationFilterAdapter itemAdapter;
    public ZonePresenter zoneAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout zoneLayout;
    public TextView titleView;
    public ImageView iconView;
    public ImageView arrowView;
    /**
     * The icon drawn by the layout itself, saved in initFields so non-primary rows can get it back
     * after a row was reused for a primary zone.
     */
    private Drawable defaultIcon;

    public ZoneItemView(Context context) {
        super(context);
        initFields();
    }

    public static ZoneItemView create(Context context){
        ZoneItemView zoneItemView = new ZoneItemView(context);
        zoneItemView.onFinishInflate();
        return zoneItemView;

    }

    /**
     * Case-insensitive, so "attic" sorts before "Basement", while a plain compareTo would put
     * "Basement" first because uppercase letters sort lower.
     */
    private static int compareByName(ZoneMember zoneMember1, ZoneMember zoneMember2) {
        return zoneMember1.getName().compareToIgnoreCase(zoneMember2.getName());
    }
    public void bind(ZoneMember zoneMember, ZoneListener aListener) {

        listener = aListener;
        itemAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // A null type is treated as non-primary; primary zones get their own icon at 70% size, and
        // the else branch resets both scale and drawable for reused rows.
        if (zoneMember.getZType()!=null &&  DeviceTreeUtils.isPrimaryType(zoneMember.getZType())){
            iconView.setImageResource(ResourceIds.primaryZoneIcon);
            iconView.setScaleX(0.7F);
            iconView.setScaleY(0.7F);
        } else {
            iconView.setImageDrawable(defaultIcon);
            iconView.setScaleX(1F);
            iconView.setScaleY(1F);
        }
        arrowView.setVisibility(zoneMember.isFake() ? GONE : VISIBLE);

        titleView.setText(zoneMember.getName());
        titleView.setSelected(true);
        // Children are sorted into the result of toList before being given to the nested adapter,
        // so the order on screen is by name whatever order the member keeps.
        if (zoneMember.getChildZoneMembers() != null){
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(itemAdapter);
            FunctionalList<ZoneMember> childList = zoneMember.getChildZoneMembers().toList();
            Collections.sort(childList, (zoneMember1, zoneMember2) ->
                    compareByName(zoneMember1, zoneMember2));
            itemAdapter.setCollection(childList);
        } else {
            // Clearing the adapter stops a reused row from still showing another zone's children.
            recyclerView.setAdapter(null);
        }
    }


    @Override
    public void onItemClick(ZoneMember zoneMember) {
        detailFragment = ManageControllersFragment.newInstanceForZone(zoneMember.getId(), zoneMember.getZType());

        if (SmartHomeApplication.isTabletLayout()) {
            listener.showVelriLia(zoneMember);
        } else {
            listener.showFragment(detailFragment, tag);
        }
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.smartZoneItem, this);
        titleView = findViewById(ResourceIds2.zoneTitle);
        recyclerView = findViewById(ResourceIds2.zoneSmartList);
        iconView = findViewById(ResourceIds2.zoneIcon);
        // Must be read right after the icon view is found, before any bind replaces the drawable.
        defaultIcon = iconView.getDrawable();
        arrowView = findViewById(ResourceIds2.zoneArrow);
        zoneLayout = findViewById(ResourceIds2.zoneLayout);
        zoneAdapter = new ZonePresenter(getContext());
        itemAdapter = new LocationFilterAdapter(getContext());
    }

    @Override
    public void setContentDescriptions(String idName, Object... viewList) {
        titleView.setContentDescription(String.format("smart_zone_text_view_%s", idName));
        iconView.setContentDescription(String.format("smart_zone_image_view_%s", idName));
        arrowView.setContentDescription(String.format("smart_zone_arrow_image_view_%s",idName));
    }
}
