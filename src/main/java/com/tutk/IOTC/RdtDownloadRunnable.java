/*
 * Downloads controller.mRequestedSize bytes over the RDT channel in controller.channelId, reading
 * chunks of at most mMaxChunkSize into mDownloadBuffer and reporting progress to the camera's RDT
 * listeners after each chunk. State is shared through controller fields. mConnected gates the
 * loop, mPendingCount tracks the bytes still expected, and mErrorCode holds the last RDT_Read
 * result, which is a byte count when positive. The loop ends when all bytes arrive, when
 * mConnected is cleared, when the channel is closed, or when an exception occurs. The finally
 * block then saves the buffer to mSavePath and reports success, or reports an error.
 */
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
        // writeOffset indexes mDownloadBuffer, received counts all bytes received, and
        // lastReadCount holds the previous read's count, which is taken off the pending amount.
        int writeOffset = 0;
        int received = 0;
        // mConnected is set before the size check, so a non-positive request returns with it still
        // true and no listener is called.
        controller.mConnected = true;
        if (controller.mRequestedSize <= 0)
            return;
        controller.mPendingCount = controller.mRequestedSize;
        int lastReadCount;
        lastReadCount = 0;

        try {
            while (controller.mConnected && received < controller.mRequestedSize) {
                // The pending amount shrinks by the previous read's count. On the first pass
                // lastReadCount is 0.
                int chunkSize = controller.mPendingCount - lastReadCount;
                controller.mPendingCount = chunkSize;
                lastReadCount = 0;
     
                // Example with 10000 requested and a max of 4096: the pending counts are 10000,
                // 5904 and 1808, giving chunks of 4096, 4096 and 1808, and received reaches 10000.
                // A short read of 3000 reduces pending by 3000 only.
                if (chunkSize >= controller.mMaxChunkSize)
                    chunkSize = controller.mMaxChunkSize;
                else
                    chunkSize = controller.mPendingCount;
                // A fresh buffer of exactly chunkSize is made each pass, and RDT_Read may return
                // fewer bytes than that.
                controller.mPendingBuffer = new byte[chunkSize];
                
                controller.mErrorCode = RDTAPIs.RDT_Read(controller.channelId, controller.mPendingBuffer, chunkSize, controller.readTimeout);
                Log.i("RDTCtrl",
                        (new StringBuilder())
                                .append("DownloadRun mDownloadResult：")
                                .append(controller.mErrorCode).toString());
                if (controller.mErrorCode > 0) {
                    // mDownloadBuffer must hold at least mRequestedSize bytes, since writeOffset
                    // advances by each read.
                    System.arraycopy(controller.mPendingBuffer, 0, controller.mDownloadBuffer, writeOffset,
                            controller.mErrorCode);
                    writeOffset += controller.mErrorCode;
                    lastReadCount = controller.mErrorCode;
                    
                    try {
                        // A 100 ms pause follows every successful chunk, so a download of n chunks
                        // takes at least n tenths of a second.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    received += lastReadCount;
                    // Progress is truncated, not rounded: 4096 of 10000 gives 40.96, which becomes
                    // 40.
                    int progress = Double
                            .valueOf((double) received * 1.0D
                                    / (double) controller.mRequestedSize * 100D)
                            .intValue();
                    Log.e("RDTCtrl", (new StringBuilder())
                            .append("DownloadRun progress：").append(progress)
                            .toString());
                    List listeners;
                    listeners = controller.camera.getRdtListeners();
                    
                    synchronized (listeners) {
                        for (int index = 0; index < controller.camera.getRdtListeners().size()
                                && index < controller.camera.getRdtListeners().size(); index++) {
                            com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener listener = controller.camera
                                    .getRdtListeners().get(index);
                            if (listener != null) {
                                // Called on this download thread while it holds the listener
                                // list's lock, once per chunk.
                                listener
                                        .onDownloadProgress(progress);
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
                // Leaving here keeps received below the request, so the finally block reports
                // onDownloadError.
                break;
            }
        } catch (Exception exception) {
            // An exception, such as a copy past the end of mDownloadBuffer, is only logged; the
            // finally block still reports by byte count.
            Log.e(
                    "RDTCtrl",
                    (new StringBuilder())
                            .append("DownloadRun Exception msg = ")
                            .append(exception.getMessage()).append(", str = ")
                            .append(exception.toString()).toString());
        } finally {
            // The outcome depends only on the byte count. Fewer than requested, whether from
            // RDT_ER_CHANNEL_CLOSED or an exception, means onDownloadError.
            if (received < controller.mRequestedSize) {
                List listeners;
                listeners = controller.camera.getRdtListeners();
                
                synchronized (listeners) {
                    for (int index = 0; index < controller.camera.getRdtListeners().size()
                            && index < controller.camera.getRdtListeners().size(); index++) {
                        com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener listener = controller.camera
                                .getRdtListeners().get(index);
                        Log.i("RDTCtrl",
                                (new StringBuilder())
                                        .append("DownloadRun Error listener：")
                                        .append(listener)
                                        .toString());
                        if (listener != null) {
                            // mConnected is cleared only when at least one non-null listener
                            // exists, so with no listeners it stays true.
                            controller.mConnected = false;
                            listener.onDownloadError();
                        }
                    }

                }
            } else {
                // Only the writeOffset bytes received are written. A failed write is printed and
                // reported as onDownloadError.
                boolean saved = true;
                BufferedOutputStream out = null;
                try {
                    out = new BufferedOutputStream(
                            new FileOutputStream(controller.mSavePath));
                    // writeOffset equals received here, so exactly the requested byte count is
                    // written.
                    out.write(controller.mDownloadBuffer, 0, writeOffset);
                    out.flush();
                    out.close();
                } catch (Exception writeError) {
                    writeError.printStackTrace();
                    saved = false;
                    if (out != null) {
                        try {
                            // Closes the stream again if the write or flush threw before the close
                            // in the try block.
                            out.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
                List listeners;
                listeners = controller.camera.getRdtListeners();
                
                synchronized (listeners) {
                    for (int index = 0; index < controller.camera.getRdtListeners().size()
                            && index < controller.camera.getRdtListeners().size(); index++) {
                        com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener listener = controller.camera
                                .getRdtListeners().get(index);
                        Log.i("RDTCtrl",
                                (new StringBuilder())
                                        .append("[ThreadRDTRead]-listener = ")
                                        .append(listener)
                                        .toString());
                        if (listener != null) {
                            controller.mConnected = false;
                            if (saved)
                                listener.onDownloadSuccess(null);
                            else
                                listener.onDownloadError();
                        }
                    }

                }
            }
        }
    }
}
