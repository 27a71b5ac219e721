package com.tutk.IOTC;

import com.jalbetec.camera.DefaultCommand;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Byte layouts of the IO control messages sent to and read from a camera.
 */
public class AVIOCTRLDEFs {

    /**
     * 8 bytes: the year as a little-endian short, then one byte each for the 1-based month, day,
     * weekday, hour, minute and second, all in GMT.
     */
    public static class STimeDay {

        private final byte[] mBuf = new byte[8];

        public STimeDay(byte[] data) {
            System.arraycopy(data, 0, mBuf, 0, Math.min(data.length, 8));
        }

        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.shortToByteArray_Little((short) year), 0, result, 0, 2);
            result[2] = (byte) month;
            result[3] = (byte) day;
            result[4] = (byte) wday;
            result[5] = (byte) hour;
            result[6] = (byte) minute;
            result[7] = (byte) second;
            return result;
        }

        public byte[] toByteArray() {
            return mBuf.clone();
        }

        public long getTimeInMillis() {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            calendar.clear();
            int year = (mBuf[0] & 0xff) | (mBuf[1] & 0xff) << 8;
            calendar.set(year, mBuf[2] - 1, mBuf[3], mBuf[5], mBuf[6], mBuf[7]);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * One record of an event-list reply; same layout as DefaultCommand.SAvTaoShiEvent.
     */
    public static class SAvEvent {

        public static int getTotalSize() {
            return DefaultCommand.SAvTaoShiEvent.getTotalSize();
        }
    }

    /**
     * Event-list search request; same layout as DefaultCommand.SMsgAVIoctrlTaoShiListEventReq.
     */
    public static class SMsgAVIoctrlListEventReq {

        public static byte[] parseConent(int channel, long startTm, long stopTm, byte event, byte status) {
            return DefaultCommand.SMsgAVIoctrlTaoShiListEventReq.parseConent(channel, startTm, stopTm, event, status);
        }
    }

    /**
     * Record playback control: 24 bytes, the command, channel and parameter as ints at 0-11 and
     * the start time at 12-19.
     */
    public static class SMsgAVIoctrlPlayRecord {

        public static byte[] parseContent(int channel, int command, int param, byte[] stTimeDay) {
            byte[] result = new byte[24];
            System.arraycopy(Packet.intToByteArray_Little(command), 0, result, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(param), 0, result, 8, 4);
            System.arraycopy(stTimeDay, 0, result, 12, 8);
            return result;
        }
    }

    /**
     * Stream quality request: 8 bytes, the channel as an int and the quality in byte 4.
     */
    public static class SMsgAVIoctrlSetStreamCtrlReq {

        public static byte[] parseContent(int channel, byte quality) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            result[4] = quality;
            return result;
        }
    }

    /**
     * SD card format request: 8 bytes, the storage index as an int.
     */
    public static class SMsgAVIoctrlFormatExtStorageReq {

        public static byte[] parseContent(int storage) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(storage), 0, result, 0, 4);
            return result;
        }
    }

    /**
     * Audio output format request: 8 bytes, the channel as an int.
     */
    public static class SMsgAVIoctrlGetAudioOutFormatReq {

        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    /**
     * A stream the camera offers.
     */
    public static class SStreamDef {
    }
}
