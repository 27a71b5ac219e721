/*
 * Declares the local-file window operations: playing a file, stopping it synchronously or
 * asynchronously, async pause and resume, and setting a nullable listener.
 */
package com.lorreno.opensdk.media.local.listener

import com.lorreno.opensdk.base.BaseWindow

interface IPlayLocalWindow : BaseWindow {
    /**
     * 播放本地文件
     *
     * @param filePath 播放文件路径
     */
    fun playFile(filePath: String)

    fun stopFilePlay(async: Boolean)

    /**
     * 同pause
     */
    fun pauseAsync()

    /**
     * 同resume
     */
    fun resumeAsync()

    fun setPlayLocalListener(listener: LCOpenSDK_PlayLocalListener?)
}
