/*
 * Holds index constants and int arrays: runs of small literal indices, six literal arrays, then
 * array and index fields set from R's styleable entries at class initialization. An index is a
 * position into an array, so it only makes sense together with the array whose length it fits.
 * Every field is public, static and non-final.
 */
package app.res;

public final class StyleableIds {

  /**
   * Each literal run counts up from 0 and ends one below the length of the array lettered just
   * before it: B to D end at 2 for styleableArrayA's three entries, G to L at 5 for F's six, N to
   * R at 4 for M, T and U at 1 for S, and W at 0 for V. styleableArrayE has no run.
   */
  public static int styleableB = 0;
  public static int styleableC = 1;
  public static int styleableD = 2;
  public static int styleableG = 0;
  public static int styleableH = 1;
  public static int styleableI = 2;
  public static int styleableJ = 3;
  /**
   * For example, styleableL is 5, the last valid position in styleableArrayF; an index of 6 there
   * would throw ArrayIndexOutOfBoundsException.
   */
  public static int styleableK = 4;
  public static int styleableL = 5;
  public static int styleableN = 0;
  public static int styleableO = 1;
  public static int styleableP = 2;
  public static int styleableQ = 3;
  public static int styleableR = 4;
  public static int styleableT = 0;
  public static int styleableU = 1;
  public static int styleableW = 0;

  /**
   * These fields hold array references, so every reader shares one array object, and a write to
   * any element is seen by all of them.
   */
  public static int[] styleableArrayA = { 0x7f040188, 0x7f040339, 0x7f0403fe };
  public static int[] styleableArrayE = { 0x7f0403ed, 0x7f0403ee };
  public static int[] styleableArrayF = { 0x7f040079, 0x7f04007c, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f0403ff };
  public static int[] styleableArrayM = { 0x7f04016c, 0x7f040330, 0x7f040341, 0x7f0403f7, 0x7f04044a };
  public static int[] styleableArrayS = { 0x7f04045c, 0x7f0404e4 };
  public static int[] styleableArrayV = { 0x7f04045f };

  // Members the callers name, read from R.
  public static int[] SwipeableViewPager = R.styleable.SwipeableViewPager;
  /**
   * The array fields in this block share the array object that R holds, while the index fields
   * copy R's ints. Names can differ from R's; for example, serviceGridLayoutBorderColor reads
   * serviceGridLayout_borderColor.
   */
  public static int SwipeableViewPager_swipe_enabled = R.styleable.SwipeableViewPager_swipe_enabled;
  public static int[] SummarySwitch = R.styleable.SummarySwitch;
  public static int SummarySwitch_titleText = R.styleable.SummarySwitch_titleText;
  public static int SummarySwitch_summaryText = R.styleable.SummarySwitch_summaryText;
  public static int[] SetPointArrowControl = R.styleable.SetPointArrowControl;
  public static int SetPointArrowControl_min_value = R.styleable.SetPointArrowControl_min_value;
  public static int SetPointArrowControl_max_value = R.styleable.SetPointArrowControl_max_value;
  public static int SetPointArrowControl_step_value = R.styleable.SetPointArrowControl_step_value;
  public static int SetPointArrowControl_description_id = R.styleable.SetPointArrowControl_description_id;
  public static int SetPointArrowControl_set_point_color = R.styleable.SetPointArrowControl_set_point_color;
  public static int[] serviceGridLayout = R.styleable.serviceGridLayout;
  public static int serviceGridLayoutBorderColor = R.styleable.serviceGridLayout_borderColor;
  public static int serviceGridLayoutInnerColor = R.styleable.serviceGridLayout_innerColor;
  public static int serviceGridLayoutSelectionColor = R.styleable.serviceGridLayout_selectionColor;
  public static int serviceGridLayoutBorderWidth = R.styleable.serviceGridLayout_borderWidth;
  public static int serviceGridLayoutInnerWidth = R.styleable.serviceGridLayout_innerWidth;
  public static int serviceGridLayoutImageSize = R.styleable.serviceGridLayout_imageSize;
  public static int[] pageIndicator = R.styleable.pageIndicator;
  public static int pageIndicatorMaxNumberOfPages = R.styleable.pageIndicator_maxNumberOfPages;
  public static int pageIndicatorSelectedPage = R.styleable.pageIndicator_selectedPage;
  public static int pageIndicatorDescription = R.styleable.pageIndicator_description;
  // End of the members read from R.
}
