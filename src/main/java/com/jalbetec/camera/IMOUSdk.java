package com.jalbetec.camera;

import android.content.Context;
import android.os.Environment;

import com.lorreno.common.configwifi.LCSmartConfig;
import com.lorreno.opensdk.LorrenoSdkLoader;
import com.lorreno.opensdk.configwifi.AudioConfig;

import java.io.File;

/**
 * Single instance. The constructor runs once, when INSTANCE is created at class load.
 */
public class IMOUSdk {

    public static final IMOUSdk INSTANCE = new IMOUSdk();

    private AudioConfig mAudioConfig = null;

    private IMOUSdk() {

        LorrenoSdkLoader.init();

    }

    /**
     * start wifi config: writes the smart config audio file into the app's music folder
     * and plays it
     *
     * @param context           context
     * @param wifiName          wifi name
     * @param wifiPassword      wifi password
     * @param wifiAreaCode      the code of wifi area
     * @param cameraBindPhone   login number
     * @param type              smart config type
     * @param scanBarcodeResult passed on to the smart config
     * @param smartConfigTime   passed on to the smart config
     * @param resendInterval    passed on to the smart config
     */
    public void configWifiStart(Context context, String wifiName, String wifiPassword,
            String wifiAreaCode, String cameraBindPhone, LCSmartConfig.ConfigType type,
            boolean scanBarcodeResult, int smartConfigTime, int resendInterval) {
        // Resolves to the Music folder under the app's internal files directory. mkdirs returning
        // false when the folder already exists is fine.
        File audioDirectory = new File(
                context.getFilesDir() + File.separator + Environment.DIRECTORY_MUSIC
                        + File.separator);
        audioDirectory.mkdirs();
        String audioPath =
                new File(audioDirectory, "smartConfig.wav").getAbsolutePath();

        // startConfig is given the path before AudioConfig reads it, so the file must exist before
        // playback.
        LCSmartConfig.startConfig(wifiName, wifiPassword, wifiAreaCode, cameraBindPhone, type,
                audioPath, scanBarcodeResult, smartConfigTime, resendInterval);

        if (mAudioConfig != null) {
            mAudioConfig.stop();
        }
        mAudioConfig=  new AudioConfig();
        mAudioConfig.play(audioPath);
    }

    /**
     * Call only after configWifiStart. Otherwise mAudioConfig is null.
     */
    public void configWifiStop(){
        LCSmartConfig.stopConfig();
        mAudioConfig.stop();
    }
}
