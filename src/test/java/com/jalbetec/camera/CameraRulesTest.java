/*
 * Checks camera rules. IPCameraManager maps each IPCameraType to an implementation class. TUTK
 * setup is refused without a licence key. TUTKCamera stores a chosen video quality in
 * CameraSharedPrefs. The event list request is packed as a little-endian byte message with times
 * in GMT.
 */
package com.jalbetec.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import app.util2.ResourceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** The camera implementation chosen per type, the TUTK licence check, the kept video quality, the recordings search range. */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    @Test
    public void cameraTypeSelectsItsAnnotatedImplementation() throws Exception {
        // GENERIC and iVIDEON map to URL-based camera classes. TUTK_ANSJER counts as a TUTK type,
        // IMOU does not.
        assertTrue(IPCameraManager.getIPCamera(IPCameraType.TUTK) instanceof TUTKManager);
        assertTrue(IPCameraManager.isIPCameraEnabled(IPCameraType.TUTK));
        assertTrue(IPCameraManager.getIPCamera(IPCameraType.GENERIC) instanceof UrlStreamCamera);
        assertTrue(IPCameraManager.getIPCamera(IPCameraType.iVIDEON) instanceof IvideonUrlCamera);
        assertTrue(IPCameraType.TUTK_ANSJER.isTUTKType());
        assertFalse(IPCameraType.IMOU.isTUTKType());
    }

    @Test
    public void tutkStaysUninitialisedWithoutALicenceKey() {
        // ResourceConfig must exist before getTutkLicenseKey is read; the test configuration gives
        // no key.
        new ResourceConfig(RuntimeEnvironment.getApplication());
        IPCameraManager.initTUTKFramework(ResourceConfig.getTutkLicenseKey());
        assertFalse(IPCameraManager.isTUTKInitialized());
        // a refused setup may be retried, it is not left pending
        assertFalse(TUTKManager.baseInitializingOnGoing);
    }

    @Test
    public void chosenVideoQualityIsKeptForTheNextStart() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With nothing stored yet, the resolution reads back as MEDIUM.
        assertEquals(VideoQuality.MEDIUM, VideoQuality.toVideoQuality(CameraSharedPrefs.getInstance(context).getCameraResolution()));

        // changeVideoQuality stores the choice, which is read back below through a new getInstance
        // call.
        new TUTKCamera(context, "UID-1", "admin", "secret", null, null, "app").changeVideoQuality(VideoQuality.LOW);

        assertEquals(VideoQuality.LOW, VideoQuality.toVideoQuality(CameraSharedPrefs.getInstance(context).getCameraResolution()));
    }

    @Test
    public void eventSearchRangeIsSentInGmtToTheMinute() {
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        start.clear();
        // Seconds are set to 30 to show that they are dropped; clear beforehand zeroes the
        // milliseconds.
        start.set(2024, Calendar.MARCH, 9, 23, 45, 30);
        // Stop is one hour after start.
        long stop = start.getTimeInMillis() + 3_600_000L;

        // The first argument comes back as the leading little-endian int, and the fourth as byte
        // 20.
        byte[] req = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(2, start.getTimeInMillis(), stop, (byte) 1, (byte) 0);

        // 24 bytes in all: a 4-byte int at offset 0, two 8-byte time records at 4 and 12, then the
        // remaining bytes from 20.
        assertEquals(24, req.length);
        assertEquals(2, Packet.byteArrayToInt_Little(req, 0));
        byte[] from = new byte[8];
        System.arraycopy(req, 4, from, 0, 8);
        byte[] to = new byte[8];
        System.arraycopy(req, 12, to, 0, 8);
        // Byte 2 of a time record holds the month counted from 1, so March is 3 although Calendar
        // counts it as 2.
        assertEquals(3, from[2]); // 1-based month
        // Each record keeps the minute but not the seconds, so the time read back is 30 seconds
        // earlier than the input.
        assertEquals(start.getTimeInMillis() - 30_000L, new AVIOCTRLDEFs.STimeDay(from).getTimeInMillis());
        assertEquals(stop - 30_000L, new AVIOCTRLDEFs.STimeDay(to).getTimeInMillis());
        assertEquals(1, req[20]);
    }
}
