package app.res;

/** Menu resources the callers inflate by name. Each one is read from R. */
public final class MenuIds {

  public static int history_menu = R.menu.history_menu;
}
