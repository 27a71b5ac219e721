/*
 * Two listener base classes whose methods all have empty bodies, so a subclass overrides only the
 * Camera reports it needs. The first covers session, channel, frame and IO control callbacks. The
 * second covers RDT setup and teardown, uploads and the download of face pictures. Each method
 * except the download ones receives the Camera that made the report, so one listener can serve
 * several cameras.
 */
package com.tutk.IOTC.camera;

import com.tutk.IOTC.Camera;
import com.tutk.rdt.FaceInfo;

import java.util.List;

/**
 * Listener types a Camera reports to.
 */
public class InterfaceCtrl {

    /**
     * Session, channel, frame and IO control reports of a Camera; every method does nothing
     * unless overridden.
     */
    public static class SimpleIRegisterIOTCListener {

        /**
         * The data bytes follow the little-endian layouts of AVIOCTRLDEFs, and
         * Packet.byteArrayToInt_Little reads an int from them at a given offset.
         */
        public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        }

        public void receiveFrameData(Camera camera, int sessionChannel, int videoWidth, int videoHeight, boolean isOnline) {
        }

        public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int extraInfo, int onlineNum, int frameCount) {
        }

        public void receiveSessionInfo(Camera camera, int resultCode) {
        }

        public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
        }

        public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmInfoBuf, byte[] pFrmExtraInfoBuf, boolean isOnline, int bufSize) {
        }

        public void retStartListen(Camera camera, int avChannel, Boolean isStarted) {
        }

        public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
        }

        public void debugSessionInfo(Camera camera, int resultCode) {
        }

        public void debugIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, int resultCode, byte[] data) {
        }

        public void retStartChannel(Camera camera, int avChannel, int resultCode) {
        }
    }

    /**
     * RDT channel and transfer reports of a Camera; every method does nothing unless overridden.
     */
    public static class SimpleIRegisterRDTListener {

        public void onInitRDTResp(Camera camera, int result) {
        }

        public void onCreateRDTResp(Camera camera, int channelId) {
        }

        public void onConnectIOTCError(Camera camera, int sessionId) {
        }

        public void onDestroyRDTResp(Camera camera, int result) {
        }

        public void onCreateExitRDTResp(Camera camera, int result) {
        }

        public void onUploadResp(Camera camera, int result) {
        }

        public void onDownloadProgress(int percent) {
        }

        public void onDownloadError() {
        }

        /**
         * Each FaceInfo in the list holds a familiar-person id, a face id, a picture size, a
         * picture name and a checked flag for list selection.
         */
        public void onDownloadSuccess(List<FaceInfo> faceInfoList) {
        }
    }
}
