/*
 * Calls unInit on the owner's NewMediaCodecMonitor on a separate thread instead of the caller's.
 */
package com.tutk.IOTC;

class UnInitThread extends Thread {

    final NewMediaCodecMonitor.UnInitTarget owner;

    public UnInitThread(NewMediaCodecMonitor.UnInitTarget unInitTarget) {
        this.owner = unInitTarget;
    }

    @Override
    public void run() {
        super.run();
        owner.monitor.unInit();
    }
}
