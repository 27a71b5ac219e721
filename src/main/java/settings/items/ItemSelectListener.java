/*
 * Callback that receives a row's title and value when the row's button is clicked.
 */
package settings.items;

public interface ItemSelectListener {
    void onItemSelected(String id, String value);
}
