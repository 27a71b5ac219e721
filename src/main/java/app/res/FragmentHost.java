/*
 * Exposes the view ids of the value-control widgets as static int fields copied from R, so callers
 * can reach each id under the name listed here.
 */
package app.res;

/** View ids of the value-control widgets, looked up by name. Each one is read from R. */
public final class FragmentHost {

  /**
   * The fields are not final; each one takes R's value when the class is initialized.
   */
  public static int description_text = R.id.description_text;
  public static int first_label = R.id.first_label;
  public static int minus_button = R.id.minus_button;
  public static int plus_button = R.id.plus_button;
  public static int point_value_text = R.id.point_value_text;
  public static int root_layout = R.id.root_layout;
  public static int scaled_container = R.id.scaled_container;
  public static int second_label = R.id.second_label;
  public static int seek_bar = R.id.seek_bar;
  public static int slider_value_text = R.id.slider_value_text;
  public static int summary_text = R.id.summary_text;
  public static int summary_toggle = R.id.summary_toggle;
  public static int title_text = R.id.title_text;
  public static int unit_text = R.id.unit_text;
  public static int value_container = R.id.value_container;
}
