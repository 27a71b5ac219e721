/*
 * Hooks DownloadImagesTask uses for context, download position, refreshes and completion.
 */
package com.jalbetec.camera;

import android.content.Context;

public interface DownloadImagesCallback {
    Context getContext();

    int getStartIndexOfDownloading();

    void incrementIndexOfDownloading();

    void updateImages();

    void downloadingDone();
}
