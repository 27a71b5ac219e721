/*
 * Plays a voice file on a background thread through one shared MediaPlayer that loops until
 * stopped. play checks the path and busy state, sets the playing flag, then starts an
 * AudioRunnable. The runnable takes or creates the shared player on the caller's thread, and later
 * prepares and starts it under that player's lock. stop clears the flag and, under the same lock,
 * stops, releases and clears the player, so a stop that lands before the thread runs keeps
 * playback from starting.
 */
package com.lorreno.opensdk.configwifi;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;

import com.lorreno.common.log.Logger;

import java.io.File;
import java.io.IOException;

public class AudioConfig {
    private static final String TAG = "LCOpenSDK_AudioConfig   : ";
    private boolean playing = false;
    private MediaPlayer mediaPlayer = null;

    public AudioConfig() {
    }

    //region playerAudio

    /**
     * @param filePath 语音文件路径
     * @return 播放状态 0表示播放成功, 其他值播放失败
     * @brief 播放语音文件
     */
    public final int play(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            Logger.e(TAG, "the filePath  is invalid");
            return -1;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Logger.e(TAG, "the voice file is not exists");
            return -1;
        }

        // playing is set before the thread starts, so a second play call made right after the
        // first is rejected even though the MediaPlayer is not yet playing.
        if (playing || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            Logger.e(TAG, "the voice data  is playing");
            return -1;
        }

        playing = true;
        new Thread(new AudioRunnable(filePath)).start();
        return 0;
    }

    /**
     * @brief 停止播放
     */
    public final void stop() {
        // Cleared first so that a runnable which has not yet taken the lock sees false and returns
        // without starting.
        playing = false;
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }

        synchronized (player) {
            // While this call waited for the lock, the player may have been released and the field
            // cleared or replaced; returning here keeps it from being released twice.
            if (player != mediaPlayer) {
                return;
            }
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            Logger.d(TAG, "stop and release MediaPlayer");
            mediaPlayer = null;
        }
    }

    //endregion

    public class AudioRunnable implements Runnable {
        public String filePath;
        private final MediaPlayer player;

        public AudioRunnable(String file) {
            filePath = file;

            // The player is created on the calling thread and reused across plays until stop or a
            // failed start clears the field.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                Logger.d(TAG, "construct  MediaPlayer");
            }
            player = mediaPlayer;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        public void run() {
            try {
                synchronized (player) {
                    // Bails out if stop ran or the shared player changed between construction and
                    // this point.
                    if (!playing || player != mediaPlayer) {
                        return;
                    }
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // Looping makes the file repeat until stop is called.
                    mediaPlayer.setLooping(true);
                    playing = true;
                }
            } catch (IOException e) {
                // Clearing the flag lets play accept the next request; the player is released only
                // if it is still the shared one.
                playing = false;
                Logger.e(TAG, e.toString());
                e.printStackTrace();
                synchronized (player) {
                    if (player == mediaPlayer) {
                        player.release();
                        mediaPlayer = null;
                    }
                }
            }
        }
    }
}
