/*
 * Exposes a VideoMonitor as an IHardSnapshot by passing each hardSnapshot call, and its result,
 * straight through to the monitor.
 */
package com.tutk.IOTC;

class HardSnapshotAdapter implements IHardSnapshot {

    HardSnapshotAdapter(VideoMonitor v) {
        videoMonitor = v;
    }

    private final VideoMonitor videoMonitor;

    @Override
    public boolean hardSnapshot(String filePath, long timeStamp, int index, int simpleRating) {
        return videoMonitor.hardSnapshot(filePath, timeStamp, index, simpleRating);
    }
}
