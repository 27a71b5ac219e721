/*
 * Resolves a play address for a window's video request and starts playback, from a worker thread.
 * It reads the request from the window and fetches the device status. It then builds an ability
 * path from the business type and the device's ability strings, asks for an address for that path,
 * and hands a JSON player parameter to the window's player. After each network call it checks
 * getBreakPoint(threadId) and stops if the check is true. Errors go to the window listener with
 * mErrorCode and 99.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class PlayRunnable extends RunnableRest {

    /**
     * The reference is weak so the window can be collected while the task waits; run() returns at
     * once if the window is gone.
     */
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public PlayRunnable(LCOpenSDK_PlayWindow window) {
        windowRef = new WeakReference<>(window);
    }

    @Override
    public void run(long threadId) {

        LCOpenSDK_PlayWindow wd = windowRef.get();
        if (wd == null) {
            return;
        }

        Device device = getDeviceStatus(wd.getVideoParameter().getToken(), wd.getVideoParameter().getDeviceID(), "");

        if (getBreakPoint(threadId)) {
            return;
        }

        // Any mErrorCode other than "0" after the status call is reported here, and the request
        // stays on the window.
        if (!mErrorCode.equals("0")) {
            wd.getWindowListener().onPlayerResult(wd.getIndex(), mErrorCode, 99);
            return;
        }

        // Suffixes are appended in a fixed order: encrypt, then the SV marker, then TCM. Example:
        // business type 1, channel 0, stream type 1 and an encrypted device whose ability holds
        // RTSV2 and TCM give /real/0/1/encrypt/RTSV1/TCM. RTSV2 is still written as RTSV1.
        String ability = "";
        if (wd.getVideoParameter().getBusinessType() == 1) {
            ability = "/real/" + wd.getVideoParameter().getChannelID() + "/" + wd.getVideoParameter().getStreamType();
            if (device.isEncrypt()) {
                ability = ability + "/encrypt";
            }
            if (device.getAbility().contains("RTSV1")
                    || device.getAbility().contains("RTSV2")) {
                ability = ability + "/RTSV1";
            }
            if (device.getAbility().contains("TCM")) {
                ability = ability + "/TCM";
            }
        } else if (wd.getVideoParameter().getBusinessType() == 3) {

            // Integer division turns both times into whole units of 1000 and drops the remainder:
            // start 5999 and end 9000 give 5-9.
            String url = wd.getVideoParameter().getStartTime() / 1000 + "-" + wd.getVideoParameter().getEndTime() / 1000;
            ability = "/playback/" + wd.getVideoParameter().getChannelID() + "/" + url;
            if (device.isEncrypt()) {
                ability = ability + "/encrypt";
            }
            if (device.getAbility().contains("PBSV1")
                    || device.getAbility().contains("PBSV2")) {
                ability = ability + "/PBSV1";
            }
            if (device.getAbility().contains("TCM")) {
                ability = ability + "/TCM";
            }
        } else {
            // Any business type other than 1 or 3 is played back as a single record by its id.
            ability = "/playback/" + wd.getVideoParameter().getRecordId();
            if (device.isEncrypt()) {
                ability = ability + "/encrypt";
            }
            if (device.getAbility().contains("PBSV1")
                    || device.getAbility().contains("PBSV2")) {
                ability = ability + "/PBSV1";
            }
            if (device.getAbility().contains("TCM")) {
                ability = ability + "/TCM";
            }
        }

        String address = getPlayAddress(ability, wd.getVideoParameter().getToken(), wd.getVideoParameter().getDeviceID(), false, "first", -1, device.getProductId());

        if (getBreakPoint(threadId)) {
            return;
        }
        if (address != null) {
            // TCM sets the flag to 3, whatever isEncrypt() says.
            int isEncrypt = device.isEncrypt() ? 1 : 0;
            if (device.getAbility().contains("TCM")) {
                isEncrypt = 3;
            }
            PlayerParam playParam = null;
            // Either kind of SV marker selects the longer constructor. The first argument is true
            // for every business type except 1.
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("RTSV1")
                    || device.getAbility().contains("PBSV2") || device.getAbility().contains("RTSV2")) {
                playParam = new PlayerParam(wd.getVideoParameter().getBusinessType() != 1, address, "", "", isEncrypt,
                        wd.getVideoParameter().getDeviceID(), 0.0, wd.getVideoParameter().getDeviceID(), "", 0, "", false);
            } else {
                playParam = new PlayerParam(wd.getVideoParameter().getBusinessType() != 1, address, isEncrypt,
                        wd.getVideoParameter().getDeviceID(), 0.0);
            }
            playParam.setContext(wd.getCustomContext());
            wd.getPlayWindow().play(playParam.toJsonString());
        } else {
            wd.getWindowListener().onPlayerResult(wd.getIndex(), mErrorCode, 99);
        }
        // The request is cleared only when the run reaches this line, whether or not an address
        // was found. The early returns above leave it in place.
        wd.setVideoParameter(null);
    }
}
