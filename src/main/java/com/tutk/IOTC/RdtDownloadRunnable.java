package com.tutk.IOTC;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * RDT下载传输数据的线程
 */
class RdtDownloadRunnable implements Runnable {
    final RdtController controller;

    public RdtDownloadRunnable(RdtController rdtcontroller) {
        controller = rdtcontroller;
    }

    @Override
    public void run() {
        // j is the write offset into mDownloadBuffer, k counts total bytes received, and l holds
        // the previous read's count, which is taken off the pending amount.
        int j = 0;
        int k = 0;
        controller.mConnected = true;
        // If nothing was requested, no read happens and no listener is called.
        if (controller.mRequestedSize <= 0)
            return;
        controller.mPendingCount = controller.mRequestedSize;
        int l;
        l = 0;

        try {
            while (controller.mConnected && k < controller.mRequestedSize) {
                // The pending amount shrinks by the previous read's count. On the first pass l is
                // 0.
                int i = controller.mPendingCount - l;
                controller.mPendingCount = i;
                l = 0;
     
                // The request size is the smaller of the pending amount and mMaxChunkSize. For
                // example, requesting 10000 with a max of 4096 asks for 4096, 4096, then 1808 when
                // each read returns in full.
                if (i >= controller.mMaxChunkSize)
                    i = controller.mMaxChunkSize;
                else
                    i = controller.mPendingCount;
                controller.mPendingBuffer = new byte[i];
                
                // A positive mErrorCode is the number of bytes read, not an error.
                controller.mErrorCode = RDTAPIs.RDT_Read(controller.channelId, controller.mPendingBuffer, i, controller.readTimeout);
                Log.i("RDTCtrl",
                        (new StringBuilder())
                                .append("DownloadRun mDownloadResult：")
                                .append(controller.mErrorCode).toString());
                if (controller.mErrorCode > 0) {
                    // mDownloadBuffer must hold at least mRequestedSize bytes, since the offset j
                    // advances by each read.
                    System.arraycopy(controller.mPendingBuffer, 0, controller.mDownloadBuffer, j,
                            controller.mErrorCode);
                    j += controller.mErrorCode;
                    l = controller.mErrorCode;
                    
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException interruptedexception) {
                        interruptedexception.printStackTrace();
                    }
                    k += l;
                    // The percentage is truncated: 5000 of 10000 gives 50, and 1 of 3 gives 33.
                    int i2 = Double
                            .valueOf((double) k * 1.0D
                                    / (double) controller.mRequestedSize * 100D)
                            .intValue();
                    Log.e("RDTCtrl", (new StringBuilder())
                            .append("DownloadRun progress：").append(i2)
                            .toString());
                    List list;
                    list = controller.camera.getRdtListeners();
                    
                    synchronized (list) {
                        for (int j1 = 0; j1 < controller.camera.getRdtListeners().size()
                                && j1 < controller.camera.getRdtListeners().size(); j1++) {
                            com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener simpleiregisterrdtlistener = controller.camera
                                    .getRdtListeners().get(j1);
                            if (simpleiregisterrdtlistener != null) {
                                simpleiregisterrdtlistener
                                        .onDownloadProgress(i2);
                            }
                        }

                    }
                    continue;
                }
                // Non-positive results other than RDT_ER_CHANNEL_CLOSED go round again without
                // copying anything.
                if (controller.mErrorCode != RDTAPIs.RDT_ER_CHANNEL_CLOSED)
                    continue;
                Log.e("RDTCtrl", "DownloadRun 下载出错，退出RDT");
                break;
            }
        } catch (Exception exception) {
            Log.e(
                    "RDTCtrl",
                    (new StringBuilder())
                            .append("DownloadRun Exception msg = ")
                            .append(exception.getMessage()).append(", str = ")
                            .append(exception.toString()).toString());
        } finally {
            // The outcome depends only on the byte count. Fewer than requested, whether from
            // RDT_ER_CHANNEL_CLOSED or an exception, means onDownloadError.
            if (k < controller.mRequestedSize) {
                List list2;
                list2 = controller.camera.getRdtListeners();
                
                synchronized (list2) {
                    for (int i1 = 0; i1 < controller.camera.getRdtListeners().size()
                            && i1 < controller.camera.getRdtListeners().size(); i1++) {
                        com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener simpleiregisterrdtlistener1 = controller.camera
                                .getRdtListeners().get(i1);
                        Log.i("RDTCtrl",
                                (new StringBuilder())
                                        .append("DownloadRun Error listener：")
                                        .append(simpleiregisterrdtlistener1)
                                        .toString());
                        if (simpleiregisterrdtlistener1 != null) {
                            // mConnected is cleared only when at least one non-null listener is
                            // present.
                            controller.mConnected = false;
                            simpleiregisterrdtlistener1.onDownloadError();
                        }
                    }

                }
            } else {
                // Only the j bytes received are written. A failed write is printed and reported
                // as onDownloadError.
                boolean flag = true;
                BufferedOutputStream bufferedoutputstream1 = null;
                try {
                    bufferedoutputstream1 = new BufferedOutputStream(
                            new FileOutputStream(controller.mSavePath));
                    bufferedoutputstream1.write(controller.mDownloadBuffer, 0, j);
                    bufferedoutputstream1.flush();
                    bufferedoutputstream1.close();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                    flag = false;
                    if (bufferedoutputstream1 != null) {
                        try {
                            bufferedoutputstream1.close();
                        } catch (Exception exception3) {
                            exception3.printStackTrace();
                        }
                    }
                }
                List list5;
                list5 = controller.camera.getRdtListeners();
                
                synchronized (list5) {
                    for (int k2 = 0; k2 < controller.camera.getRdtListeners().size()
                            && k2 < controller.camera.getRdtListeners().size(); k2++) {
                        com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener simpleiregisterrdtlistener4 = controller.camera
                                .getRdtListeners().get(k2);
                        Log.i("RDTCtrl",
                                (new StringBuilder())
                                        .append("[ThreadRDTRead]-listener = ")
                                        .append(simpleiregisterrdtlistener4)
                                        .toString());
                        if (simpleiregisterrdtlistener4 != null) {
                            controller.mConnected = false;
                            // The success callback receives null, not the downloaded data.
                            if (flag)
                                simpleiregisterrdtlistener4.onDownloadSuccess(null);
                            else
                                simpleiregisterrdtlistener4.onDownloadError();
                        }
                    }

                }
            }
        }
    }
}
