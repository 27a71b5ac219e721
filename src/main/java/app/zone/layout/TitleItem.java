/*
 * Holder for one title string, read by TitleItemView.bind; title starts as null.
 */
package app.zone.layout;

public class TitleItem {
    public String title;

    public String getTitle() {
        return title;
    }
}
