/*
 * Play, pause and stop button bar whose one activated button mirrors the current media status. A
 * click sets the matching status first and then sends the matching command through
 * MediaPlaybackListener. setMediaStatus changes only the buttons, without sending anything, so it
 * can show a status reported from elsewhere.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaPlaybackViewControl extends FrameLayout implements View.OnClickListener {

    private ImageView playButton = null;
    private ImageView pauseButton = null;
    private ImageView stopButton = null;
    private MediaPlaybackListener mediaPlaybackListener;
    /**
     * Starts as stopped, but the buttons are not activated until setMediaStatus is called.
     */
    private int mediaStatus = MEDIA_STATUS_STOP;

    public static final int MEDIA_STATUS_PLAY = 1;
    public static final int MEDIA_STATUS_PAUSE = 2;
    public static final int MEDIA_STATUS_STOP = 3;

    public MediaPlaybackViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(LayoutIds.mediaPlaybackViewControl, this, true);

        playButton = findViewById(ResourceIds2.playButton);
        pauseButton = findViewById(ResourceIds2.pauseButton);
        stopButton = findViewById(ResourceIds2.stopButton);

        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    /**
     * The local status changes before the command is sent. A listener must have been set, or this
     * throws.
     */
    private void requestPlay() {
        setMediaStatus(MEDIA_STATUS_PLAY);
        mediaPlaybackListener.sendPlayCommand();
    }

    private void requestPause() {
        setMediaStatus(MEDIA_STATUS_PAUSE);
        mediaPlaybackListener.sendPauseCommand();
    }

    private void requestStop() {
        setMediaStatus(MEDIA_STATUS_STOP);
        mediaPlaybackListener.sendStopCommand();
    }

    public MediaPlaybackListener getMediaPlaybackListener() {
        return mediaPlaybackListener;
    }

    public void setMediaPlaybackListener(MediaPlaybackListener mediaPlaybackListener) {
        this.mediaPlaybackListener = mediaPlaybackListener;
    }


    /**
     * Known statuses activate exactly one button; any other value deactivates all three.
     */
    private void setButtons(int status) {

        switch (status) {
            case MEDIA_STATUS_PLAY: {

                playButton.setActivated(true);
                pauseButton.setActivated(false);
                stopButton.setActivated(false);

            } break;

            case MEDIA_STATUS_PAUSE: {

                playButton.setActivated(false);
                pauseButton.setActivated(true);
                stopButton.setActivated(false);

            } break;

            case MEDIA_STATUS_STOP: {

                playButton.setActivated(false);
                pauseButton.setActivated(false);
                stopButton.setActivated(true);

            } break;

            default: {

                playButton.setActivated(false);
                pauseButton.setActivated(false);
                stopButton.setActivated(false);

            } break;
        }
    }

    /**
     * Any int is stored as given, including values outside the three constants.
     */
    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
        setButtons(mediaStatus);
    }

    public int getMediaStatus() {
        return mediaStatus;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Clicks from views other than the three buttons are ignored.
        if (id == ResourceIds2.playButton) {
            requestPlay();
        } else if (id == ResourceIds2.pauseButton) {
            requestPause();
        } else if (id == ResourceIds2.stopButton) {
            requestStop();
        }
    }

    /**
     * Receives the command for each button press. Each call comes after the button state has
     * already been updated.
     */
    public interface MediaPlaybackListener {

        void sendPlayCommand();

        void sendPauseCommand();

        void sendStopCommand();
    }
}
