/*
 * Drives a dashboard screen with two lists: a horizontal strip of status cards built from the
 * cached scenario groups, and a grid of favorites built from the cached action sets. Both lists
 * are rebuilt from DeviceCacheManager when the DashboardPresenter calls back through the
 * DashboardView methods, and the fragment sends changes back through the same presenter. A status
 * tap toggles the status, opens a group dialog or opens the status-management screen. A favorite
 * tap opens a device settings dialog or a delete confirmation that uploads the remaining
 * favorites. pendingScrollIndex carries the grid position across a rebuild, and initView must run
 * initFields before anything else touches the views or adapters.
 */
package dashboard.favorites;

import app.dashboard.DashboardView;
import app.dashboard.DashboardPresenter;
import app.dashboard.FavoritesAdapter;

import app.DeviceCacheManager;

import app.json.JsonParser;
import app.json.JsonPayloadBuilder;
import app.json.JsonParser2;

import app.gateway.model.FavoriteType;
import app.gateway.model.StatusEvent;

import androidx.core.view.MenuItemCompat;

import app.model2.Favorite;
import app.model2.GatewayInfo;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.ObloRule;
import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import logging.Logger2;

import app.core.SharedPrefHandler;

import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.ruleList.RuleListFragment;
import com.telnovel.smarthome.presentation.mvp.ruleList.statuses.manageStatuses.ManageStatusesActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rules.view.RuleCategoryAdapter;

import statusui.StatusGroupDialog;

public class DashboardFavoritesFragment extends BaseFragment implements DashboardView, BaseListAdapter.OnSettingsClickListener<Favorite>, BaseListAdapter.OnItemClickListener<CollectionStatus>, ContentDescriber
{

  /**
   * Strip of status cards fed by cardAdapter; the grid's scroll listener hides it once the grid
   * has scrolled past the strip's height.
   */
  public RecyclerView horizontalList;
  /**
   * Grid layout for favoritesList, with 4 columns on tablet layouts and 2 otherwise; the scroll
   * listener reads its first completely visible position.
   */
  public GridLayoutManager layoutManager;

  public DashboardPresenter dashboardPresenter;
  /**
   * Used together by the delete dialog: requestConverter turns each entity into a tree,
   * requestMapper parses that tree into an object, and requestBatch collects the objects, being
   * replaced on every confirmed delete.
   */
  public JsonParser requestConverter;

  public JsonParser2 requestMapper;
  public JsonPayloadBuilder requestBatch;

  /**
   * Set in initFields; the settings tap casts it to FragmentActivity to reach the fragment
   * manager.
   */
  public Context context;

  public RecyclerView favoritesList;
  public TextView emptyText;
  /**
   * Its items are what onPropertyChanged, onRuleExecutionChanged and onDeviceStatusChanged walk to
   * find cells to redraw.
   */
  public FavoritesAdapter favoritesAdapter;

  /**
   * Its admin mode gates the edit menu and the extra manage-statuses card.
   */
  public SharedPrefHandler featureFlags;

  public ProgressDialog2 progressDialog;
  /**
   * The settings dialog last opened, if any; onResume dismisses it while visible when the
   * active-gateway flag is set.
   */
  public DeviceSettingsDialog settingsFragment;

  public RuleCategoryAdapter cardAdapter;
  /**
   * Status cards for the strip; the final list is cleared and refilled on each reload rather than
   * replaced.
   */
  public final List<CollectionStatus> favorites = new ArrayList<>();
  /**
   * Group name to its statuses, rebuilt on each reload; a later group with the same name
   * overwrites an earlier one.
   */
  public final Map<String, List<CollectionStatus>> favoritesByGroup = new HashMap<>();
  public StatusGroupDialog ruleListFragment;
  public final Logger2 logger = Logger2.forClass(DashboardFavoritesFragment.class);
  /**
   * -1 means nothing is pending. Scrolling stores the top item's index plus one, and a settings or
   * delete tap stores the item's index plus one. onDashboardUpdated scrolls to the stored value minus one
   * and then resets it to -1.
   */
  public int pendingScrollIndex;

  /**
   * Home of the active gateway, captured on each settings or delete tap and compared by the delete
   * dialog, so a delete needs that tap to have run first.
   */
  public String homeId;
  /**
   * True while the grid is in modify state; flipped by the options item and cleared by
   * resetAdapter.
   */
  public boolean editMode;
  /**
   * Vertical scroll accumulated since the strip was last shown; compared with the strip's height
   * to decide when to hide it.
   */
  public int scrollY;

  public DashboardFavoritesFragment()
  {
    super("DashboardFavoritesFragment");
    this.editMode = false;
    this.context = null;
    this.ruleListFragment = null;
    this.pendingScrollIndex = -1;
    this.scrollY = 0;
  }

  private boolean hasFavoriteGroups()
  {
    // Any cached group at all switches item clicks to group-aware handling.
    return DeviceCacheManager.getInstance().getScenarioList().size() > 0;
  }

  // The active status of a group, or its first status when none is active
  private CollectionStatus findGroupRepresentative(RuleStatusCollection group)
  {
    // A state of true marks the active status; the first match wins.
    for (CollectionStatus item : group.getStatuses())
    {
      if (item.getState())
      {
        return item;
      }
    }
    // Requires at least one status, since get(0) on an empty list throws
    // IndexOutOfBoundsException.
    return group.getStatuses().get(0);
  }

  private String findGroupNameOf(CollectionStatus item)
  {
    // Matches by status name across all groups in cache order and returns the first group holding
    // that name; yields "" when no group does.
    for (RuleStatusCollection group : DeviceCacheManager.getInstance().getScenarioList())
    {
      for (CollectionStatus groupItem : group.getStatuses())
      {
        if (groupItem.getName().equals(item.getName()))
        {
          return group.getName();
        }
      }
    }
    return "";
  }

  private void handleItemClick(CollectionStatus item)
  {
    // Example: with groups present, a click on a status in a group "lights" opens the dialog for
    // "lights", and a click on a "miscellaneous" status toggles it directly; without any groups
    // every click toggles.
    if (hasFavoriteGroups())
    {
      String groupName = findGroupNameOf(item);
      if (groupName.equals("miscellaneous") || groupName.equals(""))
      {
        // A status outside every group is the "manage statuses" entry
        if (groupName.equals(""))
        {
          openManageStatuses();
          return;
        }
        // Flips the local state first, then hands the changed status to the presenter.
        item.setState(!item.getState());
        dashboardPresenter.onRuleEventReceived(item);
        return;
      }

      // Not cancelable, so back or an outside touch does not close the group dialog.
      ruleListFragment = StatusGroupDialog.newInstance(findGroupNameOf(item));
      ruleListFragment.setCancelable(false);
      ruleListFragment.show(getActivity().getSupportFragmentManager(), RuleListFragment.class.getSimpleName());
      return;
    }
    item.setState(!item.getState());
    dashboardPresenter.onRuleEventReceived(item);
  }

  private void setupFavoritesList()
  {
    // The strip scrolls sideways, and its cards report clicks to onItemClick.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    horizontalList.setLayoutManager(layoutManager);
    horizontalList.setAdapter(cardAdapter);
    cardAdapter.setOnItemClickListener(this);

    // A null source counts as a full load, so the adapter is also re-attached.
    loadStatuses(null);
  }

  private boolean canEditFavorites()
  {
    return this.featureFlags.isAdminMode();
  }

  public static DashboardFavoritesFragment newInstance()
  {
    return new DashboardFavoritesFragment();
  }

  private void openManageStatuses()
  {
    startActivity(new Intent(getActivity(), ManageStatusesActivity.class));
  }

  // Miscellaneous statuses are listed one by one, every other group by a single representative
  private void reloadFavorites()
  {
    // Both structures are cleared first, so a reload never keeps statuses of groups that have left
    // the cache.
    this.favoritesByGroup.clear();
    this.favorites.clear();
    for (RuleStatusCollection group : DeviceCacheManager.getInstance().getScenarioList())
    {
      this.favoritesByGroup.put(group.getName(), group.getStatuses());
      if (!group.getName().equals("miscellaneous"))
      {
        // Every group other than "miscellaneous" appears as one card: its active status, or else
        // its first.
        this.favorites.add(findGroupRepresentative(group));
        continue;
      }

      this.favorites.addAll(group.getStatuses());
      // The extra card is added only for an editable miscellaneous group in admin mode; when no
      // group holds its name, handleItemClick routes it to the management screen.
      if (group.getEditable() != null && this.featureFlags.isAdminMode())
      {
        CollectionStatus item = new CollectionStatus("manage_statuses", Boolean.FALSE, Integer.valueOf(StatusMaps.getAlarmModeId("manage_statuses")));
        item.setCollectionName("manage");
        this.favorites.add(item);
      }
    }
  }

  private void loadStatuses(StatusEvent source)
  {
    logger.debug("setStatuses: ");
    reloadFavorites();
    this.cardAdapter.setCollection(favorites);
    // Update and change events only swap the collection; any other source, null included, also
    // re-attaches the adapter to the strip.
    if ((source != StatusEvent.STATUS_UPDATED) && (source != StatusEvent.STATUS_CHANGED))
    {
      RecyclerView recyclerView = this.horizontalList;
      // The strip may not be bound yet.
      if (recyclerView != null)
      {
        recyclerView.setAdapter(this.cardAdapter);
      }
    }
  }

  @Override
  public void refreshScenarios(StatusEvent source)
  {
    logger.verbose("refresh: ");
    loadStatuses(source);
  }

  @Override
  public void showProgress()
  {
    // The dialog stays up until setProgressVisible dismisses it.
    progressDialog = ProgressDialog2.show(getActivity());
    progressDialog.setCancelable(false);
  }

  @Override
  public void onDashboardUpdated()
  {
    // Without an active gateway the grid keeps its old content, but the pending scroll is still
    // cleared and the empty text still updated.
    if (SmartHomeApplication.getInstance().getActiveGateway() != null)
    {
      List<Favorite> collection = new ArrayList<>();
      // Each cached action set is wrapped in a new Favorite object before it reaches the adapter.
      DeviceCacheManager.getInstance().getActionSetsObservable().forEachItem(item -> addFavoriteCopy(collection, item));
      this.favoritesAdapter.setCollection(collection);
      // Re-attaching the adapter rebinds every cell.
      this.favoritesList.setAdapter(favoritesAdapter);

      if (pendingScrollIndex != -1)
      {
        // Example: a settings tap on the item at index 3 stored 4, so the grid scrolls back to
        // position 3 after the rebuild.
        this.favoritesList.scrollToPosition(pendingScrollIndex - 1);
      }
    }

    this.pendingScrollIndex = -1;
    emptyText.setText(getString(StringIds2.noFavoritesText));
    // Visibility follows the cache, not the adapter contents.
    emptyText.setVisibility(DeviceCacheManager.getInstance().getActionSetsObservable().isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onItemClick(CollectionStatus item)
  {
    logger.debug("onItemClick: " + item.getName());
    handleItemClick(item);
  }

  @Override
  public void onPropertyChanged(int entityId, String entityValue)
  {
    // The id is tried as a device first, then as a controller; it must resolve to one of them,
    // since device is dereferenced below.
    ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(entityId) != null
        ? DeviceCacheManager.getInstance().getDeviceByIdOrNull(entityId)
        : DeviceCacheManager.getInstance().getControllerById(entityId);

    for (Favorite item : this.favoritesAdapter.items)
    {
      // Only non-rule favorites of this entity whose service name the device has a command for are
      // touched.
      if (item.getType() != FavoriteType.FAVORITE_TYPE_RULE.getValue().intValue() && item.getEntityId() == entityId
          && device.getCommandsByName().get(item.getServiceName()) != null)
      {
        Service2 service = device.getCommandsByName().get(item.getServiceName()).resume();
        // Off-screen cells have no view holder and are skipped, including their
        // notifyDeviceChanged call.
        RecyclerView.ViewHolder holder = this.favoritesList.findViewHolderForAdapterPosition(this.favoritesAdapter.getItemIndex(item));
        if (holder != null && holder.itemView != null) {
          // The control view is the first child of the cell's control container.
          DeviceControlView controlView = (DeviceControlView) ((LinearLayout) holder.itemView.findViewById(ResourceIds2.favoriteControlContainer)).getChildAt(0);
          if (controlView != null) {
            controlView.setService(service);
          }

          this.favoritesAdapter.notifyDeviceChanged(item);
        }
      }
    }
  }

  @Override
  public void onRuleExecutionChanged(int id)
  {
    // Returns early while the adapter has no items.
    if (this.favoritesAdapter.items == null) {
      return;
    }

    for (int i = 0; i < this.favoritesAdapter.items.size(); ++i)
    {
      Favorite item = this.favoritesAdapter.items.get(i);
      // Every favorite with this entity id is updated, whatever its type.
      if (item.getEntityId() == id) {
        ObloRule rule = DeviceCacheManager.getInstance().getRuleById(id);
        // A rule missing from the cache marks the favorite disabled.
        item.setEnabled(rule == null ? false : rule.isActive());
        if (rule != null && !item.getName().equals(rule.getName())) {
          item.setName(rule.getName());
          // The new name is also written into the cached action sets, so the next rebuild keeps
          // it.
          updateFavoriteState(item);
        }

        // Redraws only this position.
        this.favoritesAdapter.notifyItemChanged(i);
      }
    }

  }

  @Override
  public void onSettingsClickListener(Favorite item, View view)
  {
    // Captured before the type check, so it is set for rule and non-rule favorites alike.
    homeId = DeviceCacheManager.getInstance().getActiveGateway().getHomeId();
    int resId;
    // Rule favorites skip the tag check and go straight to the delete dialog, without recording a
    // scroll position.
    if (item.getType() != FavoriteType.FAVORITE_TYPE_RULE.getValue().intValue())
    {
      // The icon's tag holds the drawable it shows, which tells delete from settings
      resId = (Integer) view.findViewById(ResourceIds2.favoriteSettingsIcon).getTag();
      if (resId == ResourceIds.deleteIcon)
      {
        // Index plus one, so onDashboardUpdated can return to this cell when the grid is next
        // rebuilt.
        pendingScrollIndex = (favoritesAdapter.getItemIndex(item) + 1);
        showDeleteDialog(item);
      }

      if (resId == ResourceIds.settingsIcon)
      {
        pendingScrollIndex = (favoritesAdapter.getItemIndex(item) + 1);
        // The dialog gets the favorite and this fragment before showing, so it can attach its
        // presenter here when dismissed.
        settingsFragment = DeviceSettingsDialog.newInstance();
        settingsFragment.setFavorite(item);
        settingsFragment.setParentFragment(this);
        settingsFragment.show(((FragmentActivity) this.context).getSupportFragmentManager(), DeviceSettingsDialog.class.getSimpleName());
      }
      return;
    }

    showDeleteDialog(item);
  }

  public static void addFavoriteCopy(List collection, GatewayInfo item)
  {
    // Raw list; each entry added is a Favorite wrapping the action set.
    collection.add(new Favorite(item));
  }

  public final void showDeleteDialog(Favorite item)
  {
    MessageDialog dialog =
        new MessageDialog(
            this.getContext(),
            StringIds2.deleteFavoriteTitle,
            this.getContext().getString(StringIds2.deleteFavoriteMessage),
            StringIds2.dialogPositive,
            StringIds2.dialogNegative,
            true)
        {
          // Sends every favorite except the deleted one back as the new dashboard
          @Override
          public boolean onPositiveClick(DialogInterface dialog)
          {
            // A fresh batch per confirmation, so an earlier attempt leaves nothing behind.
            requestBatch = new JsonPayloadBuilder();

            // Works on a snapshot of the cached action sets, each wrapped as a Favorite.
            final FunctionalList favoritesCollection = CollectionFactory.create();
            DeviceCacheManager.getInstance().getActionSetsObservable().forEachItem(action -> addCopyToCollection(favoritesCollection, action));

            for (final Favorite action : (FunctionalList<Favorite>) favoritesCollection)
            {
              // A favorite is dropped only when home, entity id and service name all match;
              // example: deleting entity 7's "switch" keeps entity 7's "dimmer".
              if (!action.getHomeId().equals(homeId) || action.getEntityId() != item.getEntityId() || !action.getServiceName().equals(item.getServiceName()))
              {
                com.smarthome.stratus.rest.entity.Favorite actionSet = new com.smarthome.stratus.rest.entity.Favorite();

                actionSet.setFavoriteId(action.getEntityId());
                actionSet.setServiceName(action.getServiceName());
                actionSet.setType(action.getType());
                // Each kept favorite becomes a REST entity carrying only id, service name and
                // type, converted to a tree and parsed into an object for the batch.
                requestBatch.add(
                    requestMapper.parse(requestConverter.toTree(actionSet)).getAsObject());
              }
            }

            // The whole remaining list is sent as the new dashboard for the active gateway's user;
            // the confirmed favorite is removed by its absence.
            dashboardPresenter.setDashboardData(homeId, DeviceCacheManager.getInstance().getActiveGateway().getUserId(), requestBatch, null);

            return true;
          }

          @Override
          public void onNegativeClick(DialogInterface dialog)
          {
            dismissDialog();
          }
        };
  }

  public static void addCopyToCollection(FunctionalList collection, GatewayInfo item)
  {
    collection.add(new Favorite(item));
  }

  @Override
  public void onDeviceStatusChanged(int id)
  {
    // Only device-type favorites with this id are redrawn.
    for (Favorite item : favoritesAdapter.items)
      if (item.getType() == FavoriteType.FAVORITE_TYPE_DEVICE.getValue().intValue() && item.getEntityId() == id)
        favoritesAdapter.notifyDeviceChanged(item);

  }

  /**
   * Leaves edit mode: clears the modify state and redraws every cell.
   */
  public void resetAdapter()
  {
    if (favoritesAdapter != null)
    {
      favoritesAdapter.resetModifyState();
      favoritesAdapter.notifyDataSetChanged();
    }
    editMode = false;
  }

  @Override
  public void initFields()
  {
    favoritesList = getView().findViewById(ResourceIds2.favoritesList);
    // The listener reads layoutManager, favoritesAdapter and horizontalList at scroll time, so
    // they may be assigned later in this method.
    favoritesList.addOnScrollListener(
        new RecyclerView.OnScrollListener()
        {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState)
          {
            super.onScrollStateChanged(recyclerView, newState);
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy)
          {
            // Skipped when the layout manager reports NO_POSITION or no item sits at the reported position.
            if (DashboardFavoritesFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION
                && DashboardFavoritesFragment.this.favoritesAdapter.getItem(DashboardFavoritesFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition()) != null)
            {
              // Stores the top fully visible item's index plus one for onDashboardUpdated.
              DashboardFavoritesFragment.this.pendingScrollIndex =
                  (DashboardFavoritesFragment.this.favoritesAdapter.getItemIndex(DashboardFavoritesFragment.this.favoritesAdapter.getItem(
                      DashboardFavoritesFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition())) + 1);
            }

            // Hide the status list once scrolled past its height, show it again back at the top
            DashboardFavoritesFragment.this.scrollY += dy;
            // Example: with a 200-pixel strip, downward scrolls of 120 and 90 bring scrollY to 210
            // and hide it.
            if (DashboardFavoritesFragment.this.horizontalList.getVisibility() == View.VISIBLE
                && dy > 0
                && DashboardFavoritesFragment.this.scrollY >= DashboardFavoritesFragment.this.horizontalList.getHeight()
                )
            {
              DashboardFavoritesFragment.this.horizontalList.setVisibility(View.GONE);
              return;
            }

            // Shows the strip again and restarts the count once item 0 is fully visible.
            if (DashboardFavoritesFragment.this.horizontalList.getVisibility() == View.GONE
                && DashboardFavoritesFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                )
            {
              DashboardFavoritesFragment.this.horizontalList.setVisibility(View.VISIBLE);
              DashboardFavoritesFragment.this.scrollY = 0;
            }

          }
        });
    emptyText = getView().findViewById(ResourceIds2.emptyFavoritesText);
    horizontalList = getView().findViewById(ResourceIds2.statusList);

    context = getContext();
    // The adapter reports settings and delete taps back through onSettingsClickListener.
    favoritesAdapter = new FavoritesAdapter(context);
    favoritesAdapter.setSettingsClickListener(this);
    dashboardPresenter = new DashboardPresenter(context);
    layoutManager = new GridLayoutManager(getContext(), SmartHomeApplication.isTabletLayout() ? 4 : 2);
    requestConverter = new JsonParser();
    requestMapper = new JsonParser2();
    cardAdapter = new RuleCategoryAdapter(context);
    featureFlags = SharedPrefHandler.getInstance(context);
  }

  @Override
  public void initView()
  {
    // Fields first, because attaching the presenter and setting up both lists use them.
    initFields();

    setHasOptionsMenu(true);
    // The presenter calls back into this fragment through the DashboardView methods.
    dashboardPresenter.attachView(this);
    initPresenter(this, dashboardPresenter);
    // The grid is set up before the strip, whose setup also loads the first statuses.
    setupRecyclerView();
    setupFavoritesList();
  }

  public final void updateOptionItem(MenuItem menu)
  {
    logger.debug("setOptionItem: ");
    if (menu != null)
    {
      // In edit mode the icon is removed and the title set to done; leaving edit mode restores the
      // icon but leaves the title as it was.
      menu.setIcon(this.editMode ? null : androidx.core.content.res.ResourcesCompat.getDrawable(this.context.getResources(), ResourceIds.editIcon, this.context.getTheme()));
      if (this.editMode)
        menu.setTitle(StringIds2.editDone);

      // The menu item goes in as the first vararg.
      setContentDescriptions(null, menu);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // Only admin mode gets the edit menu; onResume invalidates the menu so a change is picked up.
    if (canEditFavorites())
    {
      inflater.inflate(MenuIds.dashboardFavoritesMenu, menu);
      updateOptionItem(menu.findItem(app.res.R.id.dashboard_favorites_edit));
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(LayoutIds.fragmentDashboardFavorites, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    logger.debug("onOptionsItemSelected: ");
    // Any item that reaches here toggles edit mode, since this fragment inflates only one.
    this.favoritesAdapter.toggleModifyState();
    this.favoritesAdapter.notifyDataSetChanged();
    // XOR with true flips the flag.
    this.editMode ^= true;
    updateOptionItem(item);
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    logger.debug("onResume: ");
    if (getActivity() != null)
    {
      // Re-runs onCreateOptionsMenu so the admin check is fresh.
      getActivity().invalidateOptionsMenu();
    }
    if (SmartHomeApplication.getInstance().isActiveGatewayFlagSet())
    {
      if ((settingsFragment != null) && (settingsFragment.isVisible()))
      {
        settingsFragment.dismiss();
      }
    }
    super.onResume();
  }

  public final void setupRecyclerView()
  {
    this.favoritesList.setLayoutManager(this.layoutManager);
    this.favoritesList.setAdapter(this.favoritesAdapter);
    this.favoritesAdapter.setPresenter(this.dashboardPresenter);

    // With no item animator, notify calls redraw cells in place without change animations.
    this.favoritesList.setItemAnimator(null);
  }

  @Override
  public void setContentDescriptions(String name, Object... items)
  {
    // Ignores name; items[0] must be a MenuItem.
    MenuItemCompat.setContentDescription((MenuItem) items[0], getResources().getString(StringIds2.editFavoritesDescription));
  }

  @Override
  public void setProgressVisible(boolean visible)
  {
    // The argument is not read; any showing dialog is dismissed.
    if (progressDialog != null)
    {
      if (progressDialog.isShowing())
      {
        progressDialog.dismiss();
      }
    }
  }

  public final void updateFavoriteState(Favorite item)
  {
    if (DeviceCacheManager.getInstance().getActionSetsObservable() != null)
    {
      DeviceCacheManager.getInstance().getActionSetsObservable().forEachItem(action -> syncFavoriteName(item, action));
    }
  }

  public static void syncFavoriteName(Favorite sourceItem, GatewayInfo targetItem)
  {
    // Copies the favorite's name into each cached action set whose identifier equals the
    // favorite's entity id, through setAddress.
    if (targetItem.getIdentifier() == sourceItem.getEntityId())
    {
      targetItem.setAddress(sourceItem.getName());
    }
  }

  public static FavoritesAdapter getFavoritesAdapter(DashboardFavoritesFragment fragment)
  {
    return fragment.favoritesAdapter;
  }

  public static String getHomeId(DashboardFavoritesFragment fragment)
  {
    return fragment.homeId;
  }

  public static GridLayoutManager getLayoutManager(DashboardFavoritesFragment fragment)
  {
    return fragment.layoutManager;
  }

  public static JsonParser getRequestConverter(DashboardFavoritesFragment fragment)
  {
    return fragment.requestConverter;
  }

  public static JsonPayloadBuilder getRequestBatch(DashboardFavoritesFragment fragment)
  {
    return fragment.requestBatch;
  }

  public static JsonParser2 getRequestMapper(DashboardFavoritesFragment fragment)
  {
    return fragment.requestMapper;
  }

  public static int getScrollY(DashboardFavoritesFragment fragment)
  {
    return fragment.scrollY;
  }

  public static DashboardPresenter getDashboardPresenter(DashboardFavoritesFragment fragment)
  {
    return fragment.dashboardPresenter;
  }

  public static RecyclerView getHorizontalList(DashboardFavoritesFragment fragment)
  {
    return fragment.horizontalList;
  }

  public static void setRequestBatch(DashboardFavoritesFragment fragment, JsonPayloadBuilder requestBatch)
  {
    fragment.requestBatch = requestBatch;
  }

  /**
   * Callers must follow the field's convention: index plus one, or -1 for nothing pending.
   */
  public static void setPendingScrollIndex(DashboardFavoritesFragment fragment, int index)
  {
    fragment.pendingScrollIndex = index;
  }

  public static void setScrollY(DashboardFavoritesFragment fragment, int scrollY)
  {
    fragment.scrollY = scrollY;
  }
}
