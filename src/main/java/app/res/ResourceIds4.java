/*
 * Exposes drawable resource ids as static int fields copied from R, so callers can name them
 * through this class. Each field holds only the integer id, not the drawable; a caller loads the
 * image itself through the Android resources.
 */
package app.res;

/** Drawables the callers name; each one is read from R. */
public final class ResourceIds4 {

  // Members the callers name, read from R.
  public static int ic_placeholder_add = R.drawable.ic_placeholder_add;
  /**
   * The ic_room_ fields mirror R's drawable names one to one. A new room drawable needs both the
   * resource and a field here before it can be reached under this class.
   */
  public static int ic_room_bathroom = R.drawable.ic_room_bathroom;
  public static int ic_room_bedroom = R.drawable.ic_room_bedroom;
  public static int ic_room_childs_room = R.drawable.ic_room_childs_room;
  public static int ic_room_christmas_room = R.drawable.ic_room_christmas_room;
  public static int ic_room_default = R.drawable.ic_room_default;
  public static int ic_room_diningroom = R.drawable.ic_room_diningroom;
  public static int ic_room_dressing_room = R.drawable.ic_room_dressing_room;
  public static int ic_room_entry = R.drawable.ic_room_entry;
  public static int ic_room_garage = R.drawable.ic_room_garage;
  public static int ic_room_garden = R.drawable.ic_room_garden;
  public static int ic_room_kids_playroom = R.drawable.ic_room_kids_playroom;
  public static int ic_room_kitchen = R.drawable.ic_room_kitchen;
  public static int ic_room_livingroom = R.drawable.ic_room_livingroom;
  public static int ic_room_lounge = R.drawable.ic_room_lounge;
  public static int ic_room_office = R.drawable.ic_room_office;
  public static int ic_room_poolroom = R.drawable.ic_room_poolroom;
  public static int ic_room_storage = R.drawable.ic_room_storage;
  public static int ic_room_terrace = R.drawable.ic_room_terrace;
  // End of the members read from R.
}
