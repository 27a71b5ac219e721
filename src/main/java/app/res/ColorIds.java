/*
 * Holds int values under fixed names: a block of literal constants, then a block whose values are
 * taken from R's color fields when the class is first initialized. Nothing here computes or checks
 * anything, and callers read the fields directly by name. Every field is public, static and
 * non-final, so an assignment anywhere changes what every later reader sees.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed; all of its state lives in static fields shared by
 * every caller in the same class loader.
 */
public final class ColorIds {

  /**
   * The literal block runs from colorA to colorZ and continues as colorUpperA to colorUpperE, 31
   * fields in all. Its values rise strictly from top to bottom with no repeats, so no two of these
   * fields start with the same number.
   */
  public static int colorA = 2131099673;
  public static int colorB = 2131099675;
  public static int colorC = 2131099685;
  public static int colorD = 2131099686;
  public static int colorE = 2131099687;
  public static int colorF = 2131099688;
  public static int colorG = 2131099706;
  public static int colorH = 2131099726;
  public static int colorI = 2131099727;
  public static int colorJ = 2131099730;
  public static int colorK = 2131099780;
  public static int colorL = 2131099797;
  public static int colorM = 2131099805;
  /**
   * The values jump here from 2131099805 to 2131100240, a gap of 435, and jump again by 222 at
   * colorU, so no field can be derived from its neighbour by adding a fixed offset.
   */
  public static int colorN = 2131100240;
  public static int colorO = 2131100241;
  public static int colorP = 2131100244;
  public static int colorQ = 2131100246;
  public static int colorR = 2131100247;
  public static int colorS = 2131100250;
  public static int colorT = 2131100252;
  public static int colorU = 2131100474;
  public static int colorV = 2131100475;
  public static int colorW = 2131100481;
  public static int colorX = 2131100482;
  public static int colorY = 2131100496;
  public static int colorZ = 2131100522;
  /**
   * Past the 26 single letters the sequence continues with an Upper prefix, which keeps every name
   * distinct.
   */
  public static int colorUpperA = 2131100527;
  public static int colorUpperB = 2131100530;
  public static int colorUpperC = 2131100537;
  public static int colorUpperD = 2131100540;
  public static int colorUpperE = 2131100542;

  // Members the callers name, read from R.
  public static int buttonTintActive = R.color.buttonTintActive;
  /**
   * Each field here is assigned once, in declaration order, during class initialization. Because
   * the assigned value is a primitive int copied from R, later reads of the field do not consult R
   * again.
   */
  public static int buttonTintAlert = R.color.buttonTintAlert;
  public static int buttonTintInactive = R.color.buttonTintInactive;
  public static int buttonTintNormal = R.color.buttonTintNormal;
  public static int cellBackground = R.color.cellBackground;
  /**
   * chart_line and chartLine are separate fields that read separate R fields, so they can hold
   * different values, and switching a caller from one to the other may change its result.
   */
  public static int chart_line = R.color.chart_line;
  public static int chartBar = R.color.chartBar;
  public static int chartDefault = R.color.chartDefault;
  public static int chartHigh = R.color.chartHigh;
  public static int chartLine = R.color.chartLine;
  public static int chartLow = R.color.chartLow;
  public static int chartMedium = R.color.chartMedium;
  public static int colorDateText = R.color.colorDateText;
  public static int colorPending = R.color.colorPending;
  public static int colorVerified = R.color.colorVerified;
  public static int consumptionDefaultColor = R.color.consumptionDefaultColor;
  public static int consumptionExceededColor = R.color.consumptionExceededColor;
  public static int consumptionLowColor = R.color.consumptionLowColor;
  public static int consumptionWarningColor = R.color.consumptionWarningColor;
  public static int defaultBackground = R.color.defaultBackground;
  public static int defaultTextColor = R.color.defaultTextColor;
  public static int dialogTextColor = R.color.dialogTextColor;
  public static int doneTextColor = R.color.doneTextColor;
  public static int favorite_text = R.color.favorite_text;
  public static int filterIconTint = R.color.filterIconTint;
  public static int gridBorder = R.color.gridBorder;
  public static int headerDefault = R.color.headerDefault;
  public static int headerHighlighted = R.color.headerHighlighted;
  public static int highlightColor = R.color.highlightColor;
  public static int icon_default = R.color.icon_default;
  public static int icon_selected = R.color.icon_selected;
  /**
   * item_background and itemBackground likewise differ only in spelling, yet each reads its own R
   * field.
   */
  public static int item_background = R.color.item_background;
  public static int itemBackground = R.color.itemBackground;
  public static int itemLabelText = R.color.itemLabelText;
  public static int itemValueText = R.color.itemValueText;
  public static int limiter_inactive_text = R.color.limiter_inactive_text;
  public static int menu_action_text = R.color.menu_action_text;
  public static int modeButtonText = R.color.modeButtonText;
  public static int notificationIconTint = R.color.notificationIconTint;
  public static int notificationLight = R.color.notificationLight;
  public static int page_indicator_background = R.color.page_indicator_background;
  /**
   * The four page-dot fields, Active, Inactive, Selected and Unselected, each read their own R
   * field; none of them is derived from another.
   */
  public static int pageDotActive = R.color.pageDotActive;
  public static int pageDotInactive = R.color.pageDotInactive;
  public static int pageDotSelected = R.color.pageDotSelected;
  public static int pageDotUnselected = R.color.pageDotUnselected;
  public static int pageIndicatorBackground = R.color.pageIndicatorBackground;
  public static int paid = R.color.paid;
  public static int phoneBackground = R.color.phoneBackground;
  public static int pickerBackground = R.color.pickerBackground;
  public static int preset_selected = R.color.preset_selected;
  public static int pressedTextColor = R.color.pressedTextColor;
  public static int set_point_accent = R.color.set_point_accent;
  public static int set_point_default = R.color.set_point_default;
  public static int statusActive = R.color.statusActive;
  public static int statusInactive = R.color.statusInactive;
  public static int stepActive = R.color.stepActive;
  public static int stepInactive = R.color.stepInactive;
  public static int tabletBackground = R.color.tabletBackground;
  public static int tabTextSelected = R.color.tabTextSelected;
  public static int tabTextUnselected = R.color.tabTextUnselected;
  public static int toolbarTitleColor = R.color.toolbarTitleColor;
  public static int tooltip_background = R.color.tooltip_background;
  public static int upgradeError = R.color.upgradeError;
  public static int upgradeInProgress = R.color.upgradeInProgress;
  public static int upgradePending = R.color.upgradePending;
  // End of the members read from R.
}
