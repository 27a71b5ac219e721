/*
 * Runs the background and post-execute steps of DownloadImagesTask directly on the test thread,
 * against a local HTTP server that serves a PNG. The events are dynamic proxies of
 * IPCameraRecordInfo whose preview getter and setter use a slot in a shared array, so the test can
 * see what the task attached. The callback counts index advances, image updates and completions
 * with atomic counters, which the assertions compare to one advance and one update per event and a
 * single completion.
 */
package com.jalbetec.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event gallery's thumbnails are fetched over HTTP and attached to their events; an event without a preview counts as shown. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    @Test
    public void thumbnailsAreDownloadedAndAttached() throws Exception {
        // A 40 by 30 bitmap, encoded losslessly as PNG, whose width is checked again after
        // decoding.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 picks a free port on loopback, and a backlog of 0 uses the system default.
        HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/snap.png", exchange -> {
            // The exact length is sent, so the client reads the whole body.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        camera.start();
        try {
            // One slot per event; each proxy writes its attached preview into its own slot.
            RoundedBitmapDrawable[] previews = new RoundedBitmapDrawable[2];
            List<IPCameraRecordInfo> events = new ArrayList<>(Arrays.asList(
                    event("http://127.0.0.1:" + camera.getAddress().getPort() + "/snap.png", previews, 0),
                    event(null, previews, 1)));
            AtomicInteger index = new AtomicInteger();
            AtomicInteger updates = new AtomicInteger();
            AtomicInteger done = new AtomicInteger();
            DownloadImagesCallback gallery = new DownloadImagesCallback() {
                public Context getContext() { return RuntimeEnvironment.getApplication(); }
                public int getStartIndexOfDownloading() { return index.get(); }
                public void incrementIndexOfDownloading() { index.incrementAndGet(); }
                public void updateImages() { updates.incrementAndGet(); }
                public void downloadingDone() { done.incrementAndGet(); }
            };
            DownloadImagesTask task = new DownloadImagesTask(events);
            // Calling doInBackground and onPostExecute directly runs both steps on this thread
            // without an executor, so the counters are final when checked.
            task.onPostExecute(task.doInBackground(gallery));

            assertNotNull(previews[0]);
            assertEquals(40, previews[0].getBitmap().getWidth());
            // With no URL, nothing is attached to the second event, yet it still counts: the index
            // reaches 2 and two updates are made.
            assertNull(previews[1]);
            assertEquals(2, index.get());
            assertEquals(2, updates.get());
            // downloadingDone is called once for the whole batch.
            assertEquals(1, done.get());
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            camera.stop(0);
        }
    }

    /**
     * Builds an IPCameraRecordInfo with no real class behind it. Only the three preview methods
     * behave; any other method returns a default.
     */
    private static IPCameraRecordInfo event(String previewUrl, RoundedBitmapDrawable[] previews, int slot) {
        return (IPCameraRecordInfo) Proxy.newProxyInstance(IPCameraRecordInfo.class.getClassLoader(), new Class<?>[]{IPCameraRecordInfo.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getPreviewUrl": return previewUrl;
                        case "setEventPreviewImage": previews[slot] = (RoundedBitmapDrawable) args[0]; return null;
                        case "getEventPreviewImage": return previews[slot];
                        default:
                            Class<?> r = m.getReturnType();
                            // Primitive return types need a non-null value, since a proxy handler
                            // returning null for them throws NullPointerException. Other return
                            // types get null.
                            return r == long.class ? 0L : r == int.class ? 0 : r == boolean.class ? false : null;
                    }
                });
    }
}
