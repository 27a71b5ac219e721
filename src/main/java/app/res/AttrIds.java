package app.res;

/**
 * These fields are static but not final, so callers read them at run time instead of having them
 * inlined, they cannot be switch case labels, and any code can reassign them. Across all these id
 * classes the value ranges do not overlap and rise from file to file.
 */
public final class AttrIds {

  /**
   * All six values share the top 16 bits 0x7f01: attrA is 0x7f010021 and attrF is 0x7f010035.
   * Between attrB and attrC the value jumps by 16.
   */
  public static int attrA = 2130772001;
  public static int attrB = 2130772002;
  public static int attrC = 2130772018;
  public static int attrD = 2130772019;
  public static int attrE = 2130772020;
  public static int attrF = 2130772021;

  // Members the callers name, read from R.
  public static int animAddFabClose = R.anim.anim_add_fab_close;
  public static int animAddFabOpen = R.anim.anim_add_fab_open;
  public static int animFabHide = R.anim.anim_fab_hide;
  public static int animFabShow = R.anim.anim_fab_show;
  public static int animLabelHide = R.anim.anim_label_hide;
  public static int animLabelShow = R.anim.anim_label_show;
  // End of the members read from R.
}
