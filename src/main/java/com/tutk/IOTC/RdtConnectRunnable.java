/*
 * Opens an RDT channel on the camera's current session and tells the camera's RDT listeners the
 * outcome. When the session id is non-negative, it calls RDT_Create with the controller's read
 * timeout and channel, stores the returned value in controller.channelId and passes it to each
 * non-null listener's onCreateRDTResp. Otherwise each listener gets onConnectIOTCError with the
 * negative session id. In both branches, listeners are walked while holding the monitor of the
 * list from getRdtListeners.
 */
package com.tutk.IOTC;

import android.util.Log;

import java.util.List;

/**
 * 连接RDT线程
 */
class RdtConnectRunnable implements Runnable {
    final RdtController controller;

    public RdtConnectRunnable(RdtController rdtcontroller) {
        controller = rdtcontroller;
    }

    @Override
    public void run() {
        if (controller.camera.getSessionId() >= 0) {
            // Whatever RDT_Create returns, a negative code included, is stored and passed to
            // listeners unchanged, so they must check its sign.
            controller.channelId = RDTAPIs.RDT_Create(controller.camera.getSessionId(), controller.readTimeout, controller.channel);
            Log.e("RDTCtrl", "ConnectRDTRun --run--mChannelID:" + controller.channelId);
            List listeners;
            listeners = controller.camera.getRdtListeners();
            
            // Locking the listener list stops other code that locks the same list from changing it
            // during the walk; null entries are skipped.
            synchronized (listeners) {
                for (int i = 0; i < controller.camera.getRdtListeners().size()
                        && i < controller.camera.getRdtListeners().size(); i++) {
                    com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener listener = controller.camera
                            .getRdtListeners().get(i);
                    Log.i("RDTCtrl",
                            (new StringBuilder())
                                    .append("[ThreadRDTCreate]-listener = ")
                                    .append(listener).toString());
                    if (listener != null)
                        listener.onCreateRDTResp(controller.camera, controller.channelId);
                }

            }
            return;
        }

        // A negative session id means no RDT channel is attempted and channelId is left as it was.
        Log.e("RDTCtrl",
                (new StringBuilder()).append("[ThreadRDTCreate]-mSID = ")
                        .append(controller.camera.getSessionId()).toString());
        List listeners;
        listeners = controller.camera.getRdtListeners();
        
        synchronized (listeners) {
            for (int i = 0; i < controller.camera.getRdtListeners().size()
                    && i < controller.camera.getRdtListeners().size(); i++) {
                com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener listener = controller.camera
                        .getRdtListeners().get(i);
                Log.i(
                        "RDTCtrl",
                        (new StringBuilder())
                                .append("[ThreadRDTCreate]-listener = ")
                                .append(listener).toString());
                if (listener != null)
                    listener.onConnectIOTCError(controller.camera,
                            controller.camera.getSessionId());
            }

        }
    }
}
