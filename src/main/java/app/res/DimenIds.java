/*
 * Maps fixed names to int values: 23 literal constants, dimenA to dimenW, followed by fields that
 * are set from R's dimen fields when the class is initialized. All of them are public, static and
 * mutable, so an assignment anywhere changes what later readers get.
 */
package app.res;

public final class DimenIds {

  /**
   * The literals rise strictly from dimenA to dimenW with no repeats. dimenI to dimenN are six
   * consecutive values, 2131166080 to 2131166085, and dimenQ to dimenU are five consecutive
   * values, 2131166128 to 2131166132; the rest are spaced unevenly.
   */
  public static int dimenA = 2131165385;
  public static int dimenB = 2131165416;
  public static int dimenC = 2131165417;
  public static int dimenD = 2131165822;
  public static int dimenE = 2131165824;
  public static int dimenF = 2131165832;
  public static int dimenG = 2131165834;
  public static int dimenH = 2131165839;
  public static int dimenI = 2131166080;
  public static int dimenJ = 2131166081;
  public static int dimenK = 2131166082;
  public static int dimenL = 2131166083;
  public static int dimenM = 2131166084;
  public static int dimenN = 2131166085;
  public static int dimenO = 2131166103;
  public static int dimenP = 2131166110;
  public static int dimenQ = 2131166128;
  public static int dimenR = 2131166129;
  public static int dimenS = 2131166130;
  public static int dimenT = 2131166131;
  public static int dimenU = 2131166132;
  public static int dimenV = 2131166163;
  public static int dimenW = 2131166173;

  // Members the callers name, read from R.
  public static int dialogContainerPadding = R.dimen.dialogContainerPadding;
  /**
   * Each field in this block reads R at class initialization, in declaration order. If a
   * referenced R field does not exist, compilation fails, so the error shows up at build time
   * rather than at initialization.
   */
  public static int dialogItemPadding = R.dimen.dialogItemPadding;
  public static int dialogItemSpacing = R.dimen.dialogItemSpacing;
  public static int dialogPaddingEnd = R.dimen.dialogPaddingEnd;
  public static int dialogPaddingStart = R.dimen.dialogPaddingStart;
  public static int dialogTextSize = R.dimen.dialogTextSize;
  public static int dialogTitlePaddingTop = R.dimen.dialogTitlePaddingTop;
  public static int dimenFavoriteMarginBottom = R.dimen.dimenFavoriteMarginBottom;
  public static int dimenFavoriteMarginStart = R.dimen.dimenFavoriteMarginStart;
  public static int dimenGridSpacing = R.dimen.dimenGridSpacing;
  public static int favoriteButtonPadding = R.dimen.favoriteButtonPadding;
  public static int favoriteValueTextSize = R.dimen.favoriteValueTextSize;
  /**
   * grid_spacing and dimenGridSpacing read different R fields, and so do itemSpacing,
   * listItemSpacing and listSpacing, so each name must be used exactly as written.
   */
  public static int grid_spacing = R.dimen.grid_spacing;
  public static int headerBorderWidth = R.dimen.headerBorderWidth;
  public static int itemSpacing = R.dimen.itemSpacing;
  public static int listItemSpacing = R.dimen.listItemSpacing;
  public static int listSpacing = R.dimen.listSpacing;
  public static int modeButtonMargin = R.dimen.modeButtonMargin;
  public static int phone_width = R.dimen.phone_width;
  public static int presetsSpacing = R.dimen.presetsSpacing;
  public static int qrFramingSize = R.dimen.qrFramingSize;
  public static int room_type_spacing = R.dimen.room_type_spacing;
  public static int serviceGridSpacing = R.dimen.serviceGridSpacing;
  public static int servicePadding = R.dimen.servicePadding;
  public static int sub_bar_margin = R.dimen.sub_bar_margin;
  public static int zone_text_margin = R.dimen.zone_text_margin;
  /**
   * zone_text_margin_primary is an independent value and is not computed from zone_text_margin.
   */
  public static int zone_text_margin_primary = R.dimen.zone_text_margin_primary;
  // End of the members read from R.
}
