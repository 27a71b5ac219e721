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
        // Only a non-negative session id can open an RDT channel. Otherwise every listener gets
        // onConnectIOTCError with the failing id instead.
        if (controller.camera.getSessionId() >= 0) {
            // The RDT_Create result is handed to listeners as channelId exactly as returned, so a
            // negative value reaches onCreateRDTResp too.
            controller.channelId = RDTAPIs.RDT_Create(controller.camera.getSessionId(), controller.readTimeout, controller.channel);
            Log.e("RDTCtrl", "ConnectRDTRun --run--mChannelID:" + controller.channelId);
            List list;
            list = controller.camera.getRdtListeners();
            
            // Locking the listener list keeps registrations from changing it during the loop. Null
            // entries are skipped.
            synchronized (list) {
                for (int i = 0; i < controller.camera.getRdtListeners().size()
                        && i < controller.camera.getRdtListeners().size(); i++) {
                    com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener iregisterrdtlistener = controller.camera
                            .getRdtListeners().get(i);
                    Log.i("RDTCtrl",
                            (new StringBuilder())
                                    .append("[ThreadRDTCreate]-listener = ")
                                    .append(iregisterrdtlistener).toString());
                    if (iregisterrdtlistener != null)
                        iregisterrdtlistener.onCreateRDTResp(controller.camera, controller.channelId);
                }

            }
            // This return stops the success path from also running the error report below.
            return;
        }

        Log.e("RDTCtrl",
                (new StringBuilder()).append("[ThreadRDTCreate]-mSID = ")
                        .append(controller.camera.getSessionId()).toString());
        List list1;
        list1 = controller.camera.getRdtListeners();
        
        synchronized (list1) {
            for (int j = 0; j < controller.camera.getRdtListeners().size()
                    && j < controller.camera.getRdtListeners().size(); j++) {
                com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener iregisterrdtlistener1 = controller.camera
                        .getRdtListeners().get(j);
                Log.i(
                        "RDTCtrl",
                        (new StringBuilder())
                                .append("[ThreadRDTCreate]-listener = ")
                                .append(iregisterrdtlistener1).toString());
                if (iregisterrdtlistener1 != null)
                    iregisterrdtlistener1.onConnectIOTCError(controller.camera,
                            controller.camera.getSessionId());
            }

        }
    }
}
