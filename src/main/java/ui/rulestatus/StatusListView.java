/*
 * Lets a presenter report a numeric result with a code string.
 */
package ui.rulestatus;

import com.telnovel.smarthome.presentation.framework.PresenterView;

public interface StatusListView extends PresenterView {

    void showResult(Integer result, String code);
}
