/*
 * Progress view callbacks plus a request to refresh the zone layout.
 */
package app.zone.layout;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface ZoneLayoutListener extends ProgressView {
	void refreshLayout();
}
