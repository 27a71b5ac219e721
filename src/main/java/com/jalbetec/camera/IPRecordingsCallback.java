/*
 * Receives a camera's event list and notice of successful event deletion.
 */
package com.jalbetec.camera;

import java.util.List;

public interface IPRecordingsCallback {
    void updateAdapter(List<IPCameraRecordInfo> cameraRecordList);

    void successfullyDeletedEventList();
}
