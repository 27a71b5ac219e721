/*
 * Lets the category presenter close the page or report error codes.
 */
package app.category;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface CategoryView extends ProgressView {
    void finishView();
    void showError(Integer messageId);
}
