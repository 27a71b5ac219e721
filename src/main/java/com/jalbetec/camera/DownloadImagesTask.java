/*
 * Downloads preview thumbnails for camera record entries on a background thread, starting at an
 * index the callback supplies, and stores each as a rounded drawable on its entry. The callback
 * provides the context and the progress index, which the task advances once per entry; it is told
 * to refresh after every entry and is told when the run ends. Work stops at the first exception,
 * which is only logged.
 */
package com.jalbetec.camera;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.jalbetec.camera.util.logger.Logger;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class DownloadImagesTask extends AsyncTask<Object, String, String> {

    /**
     * Corner radius as a fraction of image width: a 200-pixel-wide thumbnail gets a 20-pixel
     * radius.
     */
    float radius = 0.1f;

    private final Logger mLogger = Logger.create(DownloadImagesTask.class);

    private DownloadImagesCallback downloadImagesCallback;
    private List<IPCameraRecordInfo> eventInfoList;

    private EventInfo info;
    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    private static final int CONNECTION_TIMEOUT = 2000;
    private Bitmap thumbnail;
    private Context mContext;

    public DownloadImagesTask(List<IPCameraRecordInfo> eventInfoList) {
        this.eventInfoList = eventInfoList;
    }

    @Override
    public String doInBackground(Object... params) {
        try {
            // params[0] must be a DownloadImagesCallback; otherwise the cast throws, the catch
            // only logs it, the field stays null, and onPostExecute skips downloadingDone.
            downloadImagesCallback = (DownloadImagesCallback) params[0];
            if (eventInfoList == null) {
                return null;
            }

            // The start index is read separately for the check and for the loop; an index above
            // the list size makes subList throw, which ends the run through the catch.
            if (eventInfoList.subList(downloadImagesCallback.getStartIndexOfDownloading(), eventInfoList.size()).size() > 0) {
                for (IPCameraRecordInfo ipCameraRecordInfo : eventInfoList.subList(downloadImagesCallback.getStartIndexOfDownloading(), eventInfoList.size())) {
                    // The index is advanced before the fetch, so it counts every entry attempted,
                    // including ones without a URL.
                    downloadImagesCallback.incrementIndexOfDownloading();
                    if (ipCameraRecordInfo.getPreviewUrl() != null) {
                        URL url = new URL(ipCameraRecordInfo.getPreviewUrl());
                        URLConnection connection = url.openConnection();
                        connection.setConnectTimeout(CONNECTION_TIMEOUT);
                        connection.setReadTimeout(CONNECTION_TIMEOUT);
                        mContext = downloadImagesCallback.getContext();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // HARDWARE bitmaps, available from API 26, are kept in graphics memory and
                        // are immutable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            options.inPreferredConfig = Bitmap.Config.HARDWARE;
                        } else {
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                        }
                        try (BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream())) {
                            thumbnail = BitmapFactory.decodeStream(inputStream, null, options);
                        }
                        // Without a context the entry gets no drawable, but updateImages still
                        // runs.
                        if (mContext != null) {
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), thumbnail);
                            roundedDrawable.setCornerRadius(thumbnail.getWidth() * radius);
                            ipCameraRecordInfo.setEventPreviewImage(roundedDrawable);
                        }
                        mLogger.d(" downloadImagesCallback.updateImages():" + downloadImagesCallback.getStartIndexOfDownloading());
                        downloadImagesCallback.updateImages();
                    } else {
                        downloadImagesCallback.updateImages();
                    }
                }
            }
        } catch (Exception e) {
            mLogger.d("doInBackground:" + e.toString());
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        if (downloadImagesCallback != null) {
            downloadImagesCallback.downloadingDone();
        }
    }
}
