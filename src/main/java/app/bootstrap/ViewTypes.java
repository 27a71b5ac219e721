package app.bootstrap;

/**
 * The row types of the layout picker's title list: a section heading and a layout entry. The
 * adapter counts these constants to report its number of view types.
 */
public class ViewTypes {
    public static final int TITLE = 0;
    public static final int LAYOUT = 1;
}
