package app.res;

/** Menu resources the callers inflate by name. Each one is read from R. */
public final class MenuIds {

  public static int history_menu = R.menu.history_menu;

  // Members the callers name, read from R.
  public static int actionSetsMenu = R.menu.action_sets_menu;
  public static int addStatusMenu = R.menu.add_status_menu;
  public static int dashboardFavoritesMenu = R.menu.dashboard_favorites_menu;
  public static int deviceConfiguration = R.menu.device_configuration;
  public static int devicesTabMenu = R.menu.devices_tab_menu;
  public static int menu_ip_camera_playback = R.menu.menu_ip_camera_playback;
  public static int menu_merged_notifications = R.menu.menu_merged_notifications;
  public static int recordings_menu = R.menu.recordings_menu;
  public static int room_edit_menu = R.menu.room_edit_menu;
  public static int rule_summary_menu = R.menu.rule_summary_menu;
  public static int secondaryUsersMenu = R.menu.secondary_users_menu;
  public static int triggerSetupMenu = R.menu.trigger_setup_menu;
  public static int zoneControllerMenu = R.menu.zone_controller_menu;
  // End of the members read from R.
}
