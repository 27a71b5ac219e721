/*
 * The calls the presenter uses to push grouped devices, redraw requests and the update count to
 * the screen.
 */
package app.dalralia.ui;

import app.model2.DeviceGroup;

import com.telnovel.smarthome.presentation.framework.ProgressView;

import java.util.List;

public interface NodesView extends ProgressView {
    void refresh();
    void setUpdateCount(int count);
    void setNodes(List<DeviceGroup> nodes);
}
