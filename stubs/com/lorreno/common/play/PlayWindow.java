/*
 * STAND-IN for the Imou/LeChange native play window (vendor code that cannot be had here). It is
 * not the player: there is no decoder or network stack. It adds a plain render view to the given
 * container, keeps the window's state (render shown, scale and translation, speed, audio,
 * recording) and accepts plays; a play can reach no stream here, so each one is reported to the
 * listener as failed (result source 0, code "1", the player's "no stream" result), and snapshots
 * and recordings, which need decoded frames, fail with -1.
 */
package com.lorreno.common.play;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

public class PlayWindow {

    private static final AtomicInteger sNextHandle = new AtomicInteger(1);

    private final int handle = sNextHandle.getAndIncrement();
    private final View renderView;
    private PlayListener listener;
    private float scale = 1.0f;
    private float translateX;
    private float translateY;
    private int speed = 1;
    private boolean audioOn;
    private boolean paused;
    private boolean playing;

    public PlayWindow(Context context, ViewGroup parent, boolean overlay) {
        renderView = new View(context);
        renderView.setVisibility(View.GONE);
        // Without a container the window renders nowhere, as the SDK's does.
        if (parent != null) {
            parent.addView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public int getHandle() {
        return handle;
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        renderView.setOnTouchListener(touchListener);
    }

    public void showPlayRander() {
        renderView.post(() -> renderView.setVisibility(View.VISIBLE));
    }

    public void hidePlayRander() {
        renderView.post(() -> renderView.setVisibility(View.GONE));
    }

    public void setCleanScreenColor(int red, int green, int blue, int alpha, int handle) {
        renderView.post(() -> renderView.setBackgroundColor(Color.argb(alpha, red, green, blue)));
    }

    public void releaseSubView() {
        if (renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
    }

    public int play(String playerParamJson) {
        JsonObject param = JsonParser.parseString(playerParamJson).getAsJsonObject();
        String context = param.has("context") ? param.get("context").getAsString() : null;
        playing = false;
        if (listener != null) {
            listener.onPlayerResult(context, "1", 0);
        }
        return 0;
    }

    public int playAsync(String playerParamJson) {
        return play(playerParamJson);
    }

    public int stop() {
        playing = false;
        audioOn = false;
        return 0;
    }

    public int stopAsyncEx(boolean async) {
        return stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int pauseAsync() {
        return pause();
    }

    public int resume() {
        paused = false;
        return 0;
    }

    public int resumeAsync() {
        return resume();
    }

    public boolean isPaused() {
        return paused;
    }

    public int seek(long time) {
        return playing ? 0 : -1;
    }

    public int seekAsync(long time) {
        return seek(time);
    }

    public void setPlaySpeed(int speed) {
        this.speed = speed;
    }

    public int getPlaySpeed() {
        return speed;
    }

    public int playAudio() {
        audioOn = true;
        return 0;
    }

    public int stopAudio() {
        audioOn = false;
        return 0;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public int snapPic(String filePath) {
        return -1;
    }

    public int startRecord(String filePath, int recordType, long limit) {
        return -1;
    }

    public int stopRecord() {
        return -1;
    }

    public boolean isRecording() {
        return false;
    }

    /** Picture enhancement needs decoded frames: refused. */
    public boolean setSEnhanceMode(int level) {
        return false;
    }

    /** No stream data arrives here, so there is nothing to call back with. */
    public void setStreamCallback(int enable) {
    }

    public float getScale() {
        return scale;
    }

    public void setIdentity() {
        scale = 1.0f;
        translateX = 0f;
        translateY = 0f;
    }

    public void onEZoomBegin() {
    }

    public void onEZooming(float factor) {
        scale = Math.max(1.0f, scale * factor);
    }

    public void onEZoomEnd() {
    }

    public boolean onTranslateBegin() {
        return scale > 1.0f;
    }

    public void onTranslating(float dx, float dy) {
        translateX += dx;
        translateY += dy;
    }

    /** Keeps the translation inside the zoomed picture; true when it had to be moved back. */
    public boolean onTranslateEnd() {
        float max = scale - 1.0f;
        float x = Math.max(-max, Math.min(max, translateX));
        float y = Math.max(-max, Math.min(max, translateY));
        boolean moved = x != translateX || y != translateY;
        translateX = x;
        translateY = y;
        return moved;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public int getSurfaceWidth() {
        return renderView.getWidth();
    }

    public int getSurfaceHeight() {
        return renderView.getHeight();
    }

    public void uninit() {
        stop();
        releaseSubView();
    }
}
