/*
 * Defines numeric IOCTRL command codes and static builders that pack request payloads into
 * fixed-size byte arrays for the camera SDK. Each builder allocates a zeroed array, copies
 * integers converted by Packet.intToByteArray_Little or time blocks from AVIOCTRLDEFs.STimeDay to
 * fixed offsets, and returns it, so any slot a builder does not write stays zero. The nested
 * classes serve as namespaces for these static builders, which never read the classes' instance
 * fields. Builders that take epoch milliseconds read them through a GMT Calendar before packing.
 */
package com.jalbetec.camera;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.TimeZone;

public class DefaultCommand {
    /**
     * Every response code in this class is its request code plus one, e.g. 0x0816 is answered by
     * 0x0817; keep that pairing when adding commands.
     */
    public final static int IOTYPE_USER_IPCAM_SET_TIME_SYNC_REQ = 0x0816;
    public final static int IOTYPE_USER_IPCAM_SET_TIME_SYNC_RESP = 0x0817;
    public final static int IOTYPE_USER_IPCAM_GET_PLAYBACK_REQ = 0x033a;
    public final static int IOTYPE_USER_IPCAM_GET_PLAYBACK_RESP = 0x033b;
    /**
     * The record pair has the same values as the playback pair, so a switch cannot list both names
     * as separate case labels; it would not compile.
     */
    public final static int IOTYPE_USER_IPCAM_GET_RECORD_REQ = 0x033a;
    public final static int IOTYPE_USER_IPCAM_GET_RECORD_RESP = 0x033b;
    public final static int IOTYPE_USER_IPCAM_SET_RECORD_PROGRESS_REQ = 0x033c;
    public final static int IOTYPE_USER_IPCAM_SET_RECORD_PROGRESS_RESP = 0x033d;
    public final static int IOTYPE_USER_IPCAM_GET_LIGHT_STATUS_REQ = 0x5001;
    public final static int IOTYPE_USER_IPCAM_GET_LIGHT_STATUS_RESP = 0x5002;
    public final static int IOTYPE_USER_IPCAM_SET_LIGHT_STATUS_REQ = 0x5003;
    public final static int IOTYPE_USER_IPCAM_SET_LIGHT_STATUS_RESP = 0x5004;
    public final static int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_REQ = 0x5005;
    public final static int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_RESP = 0x5006;
    public final static int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_REQ = 0x5007;
    public final static int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_RESP = 0x5008;
    public final static int IOTYPE_USER_IPCAM_RESET_DEVICE_REQ = 0x6001;
    public final static int IOTYPE_USER_IPCAM_RESET_DEVICE_RESP = 0x6002;

    /**
     * Codes from 0x0750 to 0x0781 are spread across the infrared, event-list, playback, file and
     * SML groups and are not in numeric order, so check every group before choosing a new value.
     */
    public	final static	int	IOTYPE_YUNJIA_SET_INFRAREDLAMP_REQ = 0x0770;
    public	final static	int	IOTYPE_YUNJIA_SET_INFRAREDLAMP_RESP = 0x0771;
    public	final static	int	IOTYPE_YUNJIA_GET_INFRAREDLAMP_REQ = 0x0772;
    public	final static	int	IOTYPE_YUNJIA_GET_INFRAREDLAMP_RESP = 0x0773;
    public	final static	int	IOTYPE_USER_IPCAM_TAOSHI_EVENTLIST_REQ = 0x0774;
    public	final static	int	IOTYPE_USER_IPCAM_TAOSHI_EVENTLIST_RESP = 0x0775;
    public	final static	int	IOTYPE_USER_IPCAM_TAOSHI_RECORD_PLAYCONTROL = 0x0780;
    public	final static	int	IOTYPE_USER_IPCAM_TAOSHI_RECORD_PLAYCONTROL_RESP = 0x0781;
    public	final static	int	IOTYPE_USER_IPCAM_DOWN_FILE_REQ = 0x0762;
    public	final static	int	IOTYPE_USER_IPCAM_DOWN_FILE_RESP = 0x0763;
    public	final static	int	IOTYPE_USER_IPCAM_DELETE_IMAGE_REQ = 0x0764;
    public	final static	int	IOTYPE_USER_IPCAM_DELETE_IMAGE_RESP = 0x0765;

    public	final static	int	IOTYPE_SML_GET_LED_REQ = 0x0752;
    public	final static	int	IOTYPE_SML_GET_LED_RESP = 0x0753;
    public	final static	int	IOTYPE_SML_SET_LED_REQ = 0x0750;
    public	final static	int	IOTYPE_SML_SET_LED_RESP = 0x0751;

    public	final static	int	IOTYPE_SML_SETDEVICETIME_REQ = 0x0754;
    public	final static	int	IOTYPE_SML_SETDEVICETIME_RESP = 0x0755;
    public	final static	int	IOTYPE_SML_RESETCAMERA_REQ = 0x0756;
    public	final static	int	IOTYPE_SML_RESETCAMERA_RESP = 0x0757;
    public	final static	int	IOTYPE_SML_SET_PILOTLIGHT_REQ = 0x0758;
    public	final static	int	IOTYPE_SML_SET_PILOTLIGHT_RESP = 0x0759;
    public	final static	int	IOTYPE_SML_GET_PILOTLIGHT_REQ = 0x0760;
    public	final static	int	IOTYPE_SML_GET_PILOTLIGHT_RESP = 0x0761;



    /**
     * Payload is exactly four bytes, holding only the channel.
     */
    public static class SMsgAVIoctrlResetCameraReq
    {
        public static byte[] parseContent(int channel)
        {
            byte[] result = new byte[4];
            byte[] temp = Packet.intToByteArray_Little(channel);
            System.arraycopy(temp, 0, result, 0, 4);
            return result;
        }
    }
    public static class SMsgAVIoctrlSetPilotLightResp
    {
        public static byte[] parseContent(int channel, int pilotLightStatus)
        {
            // Eight bytes: channel in bytes 0-3, status in bytes 4-7.
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(channel);
            byte[] temp2 = Packet.intToByteArray_Little(pilotLightStatus);
            System.arraycopy(temp, 0, result, 0, 4);
            System.arraycopy(temp2, 0, result, 4, 4);
            return result;
        }
    }
    public static class SMsgAVIoctrlGetPilotLightReq
    {
        public static byte[] parseContent(int channel)
        {
            // The buffer is eight bytes but only the channel is written; bytes 4-7 are zero
            // because Java zero-fills new arrays. The LED request below uses the same layout.
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(channel);
            System.arraycopy(temp, 0, result, 0, 4);
            return result;
        }
    }
    public static class SMsgAVIoctrlGetLedReq
    {
        public static byte[] parseContent(int channel)
        {
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(channel);
            System.arraycopy(temp, 0, result, 0, 4);
            return result;
        }
    }
    public static class SMsgAVIoctrlSetLedReq
    {
        public static byte[] parseContent(int channel, int enable)
        {
            // Same channel-then-value layout as the pilot-light payload, with enable in bytes 4-7.
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(channel);
            byte[] temp2 = Packet.intToByteArray_Little(enable);
            System.arraycopy(temp, 0, result, 0, 4);
            System.arraycopy(temp2, 0, result, 4, 4);
            return result;
        }
    }
    /// 夜视灯设置请求
    public	static	class	SMsgAVIoctrlSetInfraredLampReq
    {
        int	channel;

        int	recordType;

        byte[]	reserved = new byte[4];

        public	static	byte[]	parseContent(int channel){
            // Twelve bytes with only the channel written, so bytes 4-11, where recordType and
            // reserved would sit, go out as zero.
            byte[] result = new byte[12];
            byte[] temp = Packet.intToByteArray_Little(channel);
            System.arraycopy(temp, 0, result, 0, 4);
            return result;
        }
    }



    public static class SMsgAVIoctrlSetLightStatusReq
    {
        /**
         * Status fills bytes 0-3 and bytes 4-7 stay zero; the static reserved array is not used
         * here.
         */
        public static byte[] parseContent(int status){
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(status);
            System.arraycopy(temp, 0, result, 0, 4);
            return result;
        }

        int status;
        static byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetLightStatusResp
    {
        int result;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlGetLightStatusResp
    {
        int status;
        byte[] reserved = new byte[4];
    }
    public static class SMsgAVIoctrlGetLightStatusReq
    {
        /**
         * Returns the static reserved array itself, not a new one, so every call hands out the
         * same four-byte instance and a caller that writes into it changes what later calls
         * return. The brightness and reset-device requests below work the same way.
         */
        public static byte[] parseContent(){
            return reserved;
        }
        static byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlGetRecordReq
    {
        /**
         * Eight bytes: the channel, then four zero bytes.
         */
        public static byte[] parseContent(int channel){
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(channel);
            System.arraycopy(temp, 0, result, 0, 4);
            return result;
        }
        /**
         * Twelve bytes: channel, then the first eight bytes of stTin; a shorter stTin makes
         * arraycopy throw ArrayIndexOutOfBoundsException, and anything past eight bytes is
         * dropped.
         */
        public static byte[] parseContent(int channel, byte[] stTin){
            byte[] result = new byte[4 + 8];
            byte[] temp = Packet.intToByteArray_Little(channel);

            System.arraycopy(temp, 0, result, 0, 4);

            System.arraycopy(stTin, 0, result, 4, 8);

            return result;
        }

        int	channel;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetRecordProgessReq
    {
        public static byte[] parseContent(int channel, byte[] start, int record)
        {
            // Twenty bytes, of which bytes 16-19 are never written and stay zero; start must hold
            // at least eight bytes.
            byte[] result = new byte[20];
            byte[] temp = Packet.intToByteArray_Little(channel);
            byte[] temp2 = Packet.intToByteArray_Little(record);

            System.arraycopy(temp, 0, result, 0, 4); // 频道
            System.arraycopy(start, 0, result, 4, 8); // 时间
            System.arraycopy(temp2, 0, result, 12, 4); // 播放录像类型

            return result;
        }
    }

    public  static class	SMsgAVIoctrlSetLightBrightnessReq
    {
        public static byte[] parseContent(int nBrightness){
            // Brightness in bytes 0-3, bytes 4-7 zero.
            byte[] result = new byte[8];
            byte[] temp = Packet.intToByteArray_Little(nBrightness);

            System.arraycopy(temp, 0, result, 0, 4);

            return result;
        }
        int	nBrigntness;
        static 	byte[] reserved = new byte[4];
    }

    public  static class	SMsgAVIoctrlSetLightBrightnessResp
    {
        int	result;
        byte[] reserved = new byte[4];
    }

    public  static class	SMsgAVIoctrlGetLightBrightnessReq
    {
        public	static	byte[]	parseContent(){
            return	reserved;
        }
        static	byte[]	reserved = new byte[4];
    }

    public  static class	SMsgAVIoctrlGetLightBrightnessResp
    {
        int	nBrigntness;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlResetDeviceReq
    {
        public static byte[] parseContent()
        {
            return reserved;
        }
        static byte[] reserved = new byte[4];
    }

    /// 重启设备回复
    public static class SMsgAVIoctrlResetDeviceResp
    {
        int result;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlTimeSyncReq
    {
        public static byte[] parseContent(int year, int month, int day, int hour, int minute, int second, int isSupportSync, int nGMTOffset)
        {
            // Twelve bytes: year as two bytes, six single-byte fields, then the offset at byte 8.
            // Each (byte) cast keeps only the low eight bits, so 300 would be sent as 44, and the
            // short cast keeps the low sixteen bits of year.
            byte[] result = new byte[12];

            byte[] temp_2 = Packet.shortToByteArray_Little((short) year);

            System.arraycopy(temp_2, 0, result, 0, 2); // 年
            result[2] = (byte) month;			// 月
            result[3] = (byte) day;				// 日
            result[4] = (byte) hour;			// 小时
            result[5] = (byte) minute;			// 分钟
            result[6] = (byte) second;			// 秒
            result[7] = (byte) isSupportSync; 	// 是否支持设置时区

            byte[] temp = Packet.intToByteArray_Little(nGMTOffset);

            System.arraycopy(temp, 0, result, 8, 4); // GMT差值

            return result;
        }

        /**
         * These fields follow the packed order, but parseContent takes its values as parameters
         * and does not read them.
         */
        short year;					// 年
        char month;					// 月
        char day;					// 日
        char hour;					// 小时
        char minute;				// 分钟
        char second;				// 秒
        char nIsSupportSync;				// 是否支持时区设置
        int nGMTOffset;				// 时区信息
    }

    /// 时间同步回复
    public static class SMsgAVIoctrlTimeSyncResp
    {
        int result;
        byte[] reserved = new byte[4];
    }

    /// 将录像制定到某个文件
    public static class SMsgAVIoctrlDownloadFileReq
    {
        public static byte[] parseContent(int channel, int fileType, byte[] fileName)
        {
            // Twenty bytes: channel, file type, then exactly eight bytes of fileName at 8-15;
            // bytes 16-19 stay zero, and a fileName shorter than eight bytes makes arraycopy
            // throw.
            byte[] result = new byte[20];
            byte[] temp = Packet.intToByteArray_Little(channel);
            byte[] temp2 = Packet.intToByteArray_Little(fileType);

            System.arraycopy(temp, 0, result, 0, 4);					// 频道
            System.arraycopy(temp2, 0, result, 4, 4);					// 文件类型
            System.arraycopy(fileName, 0, result, 8, 8);				// 文件名

            return result;
        }
    }

    /// 删除某个录像文件或截图文件
    public static class SMsgAVIoctrlDeleteImageReq
    {
        public static byte[] parseContent(int channel, int fileType, byte[] fileName)
        {
            // Same layout as the download request above.
            byte[] result = new byte[20];
            byte[] temp = Packet.intToByteArray_Little(channel);
            byte[] temp2 = Packet.intToByteArray_Little(fileType);

            System.arraycopy(temp, 0, result, 0, 4);					// 频道
            System.arraycopy(temp2, 0, result, 4, 4);					// 文件类型
            System.arraycopy(fileName, 0, result, 8, 8);				// 文件名

            return result;
        }
    }


    /// 播放录像控制协议
    public static class SMsgAVIoctrlPlayRecord
    {
        public static byte[] parseContent(int command, int channel, int Param, byte[] stTimeDay, int recordType)
        {
            // Twenty-four bytes; recordType is cut to its low eight bits in byte 20, bytes 21-23
            // stay zero, and stTimeDay must hold at least eight bytes.
            byte[] result = new byte[24];
            byte[] temp = Packet.intToByteArray_Little(command);
            byte[] temp2 = Packet.intToByteArray_Little(channel);
            byte[] temp3 = Packet.intToByteArray_Little(Param);

            System.arraycopy(temp, 0, result, 0, 4);					// COMMAND
            System.arraycopy(temp2, 0, result, 4, 4);					// 频道
            System.arraycopy(temp3, 0, result, 8, 4);					// Param
            System.arraycopy(stTimeDay, 0, result, 12, 8);    			// 开始时间
            result[20] = (byte)recordType;				    	    	// 播放类型

            return result;
        }

        /**
         * Variant that takes the start as epoch milliseconds; it writes no record type, so byte 20
         * and the bytes after it stay zero.
         */
        public static byte[] parseContent(int command, int channel, int Param, long startTime)
        {
            byte[] result = new byte[24];
            byte[] temp = Packet.intToByteArray_Little(command);
            byte[] temp2 = Packet.intToByteArray_Little(channel);
            byte[] temp3 = Packet.intToByteArray_Little(Param);

            // Calendar fields are read in GMT rather than the device's zone, so the packed time is
            // UTC: 23:30 local in a UTC+2 zone is packed as 21:30.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            calendar.setTimeInMillis(startTime);
            // Subtracting a day and then adding one back leaves the instant unchanged, so the
            // packed date is the day of startTime itself.
            calendar.add(Calendar.DATE, -1);

            calendar.add(Calendar.DATE, 1);
            // The month is passed 1-based (Calendar's zero-based value plus 1), as the event-list
            // request below also does.
            byte[] startDate = AVIOCTRLDEFs.STimeDay.parseContent(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE),
                    calendar.get(Calendar.DAY_OF_WEEK),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND));

            System.arraycopy(temp, 0, result, 0, 4);					// COMMAND
            System.arraycopy(temp2, 0, result, 4, 4);					// 频道
            System.arraycopy(temp3, 0, result, 8, 4);					// Param
            System.arraycopy(startDate, 0, result, 12, 8);    			// 开始时间

            return result;
        }

        int	command;        /*播放录像文件命令*/
        int channel;        /*通道号*/
        int	Param;
        byte[] stTimeDay = new byte[8];			/*要播放的文件起始时间*/
        byte[] reserved = new byte[4];
    }

    /**
     * One event entry: eight-byte UTC time, then single bytes for event, status and colour type,
     * and one reserved byte.
     */
    public	static	class	SAvTaoShiEvent
    {
        byte[]	utctime = new byte[8];

        byte	event;

        byte	status;

        byte   colorType;

        byte[] reserved = new byte[1];

        /**
         * Returns 8 + 1 + 1 + 1 + 1 = 12, the size in bytes of one packed event entry.
         */
        public	static	int	getTotalSize(){
            int total = 0;

            total += 8;//utctime
            total += 1;
            total += 1;
            total += 1;
            total += 1;

            return	total;
        }
    }

    /// 事件录像搜索
    public	static	class	SMsgAVIoctrlTaoShiListEventReq
    {
        /**
         * Field order mirrors the 24-byte payload that parseConent builds.
         */
        int channel;
        byte[] startutctime = new byte[8];	//utc时间
        byte[] endutctime = new byte[8];
        byte	event;
        byte	status;
        byte[] reversed = new byte[2];

        /**
         * Converts both epoch-millisecond bounds to GMT calendar fields and packs them with
         * seconds forced to zero, so a bound at 10:15:42 UTC is sent as 10:15:00.
         */
        public	static byte[]	parseConent(int channel, long startTm, long stopTm, byte event, byte status){
            Calendar clndStartDate = Calendar.getInstance(TimeZone
                    .getTimeZone("gmt"));

            Calendar clndStopDate = Calendar.getInstance(TimeZone
                    .getTimeZone("gmt"));

            clndStartDate.setTimeInMillis(startTm);
            clndStopDate.setTimeInMillis(stopTm);

            // Prints the search window to standard output; the prints do not affect the payload.
            System.out.println("search from " + clndStartDate.get(Calendar.YEAR) + "/" +
                    clndStartDate.get(Calendar.MONTH) + "/" + clndStartDate.get(Calendar.DAY_OF_MONTH) + " "
                    + clndStartDate.get(Calendar.HOUR_OF_DAY )  + ":" + clndStartDate.get(Calendar.MINUTE) + ":"
                    + clndStartDate.get(Calendar.SECOND));
            System.out.println("       to   " + clndStopDate.get(Calendar.YEAR) + "/" +
                    clndStopDate.get(Calendar.MONTH)+ "/" + clndStopDate.get(Calendar.DAY_OF_MONTH) + " "
                    + clndStopDate.get(Calendar.HOUR_OF_DAY )  + ":" + clndStopDate.get(Calendar.MINUTE) + ":"
                    + clndStopDate.get(Calendar.SECOND));

            // Twenty-four bytes: channel 0-3, start 4-11, end 12-19, event 20, status 21; bytes
            // 22-23 stay zero.
            byte[] result = new byte[24];
            byte[] temp = Packet.intToByteArray_Little(channel);
            System.arraycopy(temp, 0, result, 0, 4);

            // DAY_OF_WEEK is passed as Calendar numbers it, Sunday as 1 through Saturday as 7.
            byte[] startDate = AVIOCTRLDEFs.STimeDay.parseContent(clndStartDate.get(Calendar.YEAR),
                    clndStartDate.get(Calendar.MONTH) + 1,
                    clndStartDate.get(Calendar.DATE),
                    clndStartDate.get(Calendar.DAY_OF_WEEK),
                    clndStartDate.get(Calendar.HOUR_OF_DAY),
                    clndStartDate.get(Calendar.MINUTE),
                    0);
            System.arraycopy(startDate, 0, result, 4, 8);

            byte[] endDate = AVIOCTRLDEFs.STimeDay.parseContent(clndStopDate.get(Calendar.YEAR),
                    clndStopDate.get(Calendar.MONTH) + 1,
                    clndStopDate.get(Calendar.DATE),
                    clndStopDate.get(Calendar.DAY_OF_WEEK),
                    clndStopDate.get(Calendar.HOUR_OF_DAY),
                    clndStopDate.get(Calendar.MINUTE),
                    0);
            System.arraycopy(endDate, 0, result, 12, 8);			// 结束时间

            // event and status are copied as given, with no range check.
            result[20] = event;
            result[21] = status;

            return	result;
        }
    }

}
