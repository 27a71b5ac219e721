/*
 * Declares the controls a device-record player offers: start a record file with an ability string,
 * pause or resume, change the speed, seek with an audio choice, and set or read a P2P flag.
 */
package com.lorreno.opensdk.media.dev.listener;

import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord;

public interface IPlayDevProxy {
    /* 播放回放文件
     * @param recordInfo 设备录像文件信息
     */
    void playRecord(LCOpenSDK_ParamDeviceRecord recordInfo, String newAbility);

    /**
     * 暂停播放/继续播放
     * @param bIsPause 标识是继续/暂停
     */
    void pause(boolean bIsPause);

    /**
     * 恢复视频流
     */
    void resume(boolean bIsResume);

    /**
     * 设置倍速
     */
    void setPlaySpeed(int speed);

    /**
     * 拖拽
     */
    void seek(long time, boolean openAudio);

    void setP2P(boolean isP2P);
    boolean isP2P();
}
