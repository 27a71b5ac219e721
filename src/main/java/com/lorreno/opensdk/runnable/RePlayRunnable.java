/*
 * Restarts playback on a window through a device connection handle. If the window holds no
 * request, or its P2P-port flag is not set, the run logs and reports "4". After the status check
 * and a cancel check, business types 1 (real-time) and 3 (time-range playback) each fetch a handle
 * with getNetsdk. Each then clears the P2P flag, plays through the handle, and registers a login
 * observer for disconnects. A zero handle is reported as "3"; any other business type does nothing
 * after the status check.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class RePlayRunnable extends RunnableRest {
    private static final String TAG = "RePlayEasy4ipRunnable";

    /**
     * The reference is weak so a pending retry does not keep the window alive.
     */
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public RePlayRunnable(LCOpenSDK_PlayWindow window) {
        windowRef = new WeakReference<>(window);
    }

    @Override
    public void run(long threadId) {
        LCOpenSDK_PlayWindow wd = windowRef.get();
        if (wd == null) {
            return;
        }
        if(wd.getVideoParameter() == null){
            Logger.e("RePlayEasy4ipRunnable"," RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]");
            wd.onPlayerResult("4",99);
            return;
        }
        if(!wd.hasGetP2pPortSuccess()){
            Logger.e("RePlayEasy4ipRunnable"," RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]");
            wd.onPlayerResult("4",99);
            return;
        }
        getDeviceStatus(wd.getVideoParameter().getToken(), wd.getVideoParameter().getDeviceID(),"");
        if (getBreakPoint(threadId)) {
            return;
        }
        if (!mErrorCode.equals("0")) {
            wd.getWindowListener().onPlayerResult(wd.getIndex(), mErrorCode,99);
            return;
        }
        if (wd.getVideoParameter().getBusinessType() == 1) {
            long netsdk = getNetsdk(wd.getVideoParameter().getToken(), wd.getVideoParameter().getDeviceID(), 0);
            // The flag is cleared whether or not a handle came back, so a later retry needs it set
            // true again first.
            wd.setHasGetP2PPortSuccess(false);
            // Only a nonzero handle is played; a zero handle falls through to the "3" report
            // below.
            if(netsdk != 0){
                PlayerParam param = new PlayerParam(wd.getVideoParameter().getChannelID(), wd.getVideoParameter().getStreamType(), netsdk); //实时视频
                param.setContext(wd.getCustomContext());
                int ret = wd.getPlayWindow().play(param.toJsonString());
                // A non-zero return reports "4" but does not return, so the disconnect observer
                // below is still registered.
                if(ret != 0){
                    Logger.e(TAG,"RePlayEasy4ipRunnable, real rePlay failed");
                    wd.onPlayerResult("4", 99);
                }


                // The observer may fire after the window is gone, so it looks the window up again
                // through windowRef. A disconnect for the device reports "4", and login results
                // are ignored.
                wd.setLoginObserver(new LoginListener.ILoginObserver() {
                    @Override
                    public void onLoginResult(int innerCode, String deviceId, int errorCode) {

                    }

                    @Override
                    public void onNetSDKDisconnect(String deviceId) {
                        LCOpenSDK_PlayWindow wd = windowRef.get();
                        if (wd == null) {
                            return;
                        }
                        wd.onPlayerResult("4",99);
                    }
                });
                // The observer is set on the window first and then read back from it, so the
                // window and LoginListener refer to the same instance for this device id.
                LoginListener.getInstance().addLoginObserver(wd.getLoginObserver(), wd.getVideoParameter().getDeviceID());

            }else{
                wd.onPlayerResult("3",99);
            }
        } else if (wd.getVideoParameter().getBusinessType() == 3) {

            long netsdk = getNetsdk(wd.getVideoParameter().getToken(), wd.getVideoParameter().getDeviceID(), 0);
            wd.setHasGetP2PPortSuccess(false);
            if(netsdk != 0){
                // Playback passes stream type 1, with start and end reduced by integer division by
                // 1000. The final 0 is passed as given.
                PlayerParam param = new PlayerParam(wd.getVideoParameter().getChannelID(),1,netsdk,wd.getVideoParameter().getStartTime() / 1000,wd.getVideoParameter().getEndTime() / 1000,0);
                param.setContext(wd.getCustomContext());
                int ret = wd.getPlayWindow().play(param.toJsonString());
                if(ret != 0){
                    Logger.e(TAG,"RePlayEasy4ipRunnable, playback rePlay failed");
                    wd.onPlayerResult("4", 99);
                }

                wd.setLoginObserver(new LoginListener.ILoginObserver() {
                    @Override
                    public void onLoginResult(int innerCode, String deviceId, int errorCode) {

                    }

                    @Override
                    public void onNetSDKDisconnect(String deviceId) {
                        LCOpenSDK_PlayWindow wd = windowRef.get();
                        if (wd == null) {
                            return;
                        }
                        wd.onPlayerResult("4",99);
                    }
                });
                LoginListener.getInstance().addLoginObserver(wd.getLoginObserver(), wd.getVideoParameter().getDeviceID());

            }else{
                wd.onPlayerResult("3",99);
            }

        }
    }
}
