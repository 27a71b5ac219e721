package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.InitParams;
import com.lorreno.opensdk.api.LCOpenSDK_Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A unit of SDK work queued with addTask. Tasks queued under the same key run one after another
 * on that key's worker thread, in the order they were added. A running task asks getBreakPoint
 * after each blocking step: once a later task has been queued under its key, it should stop.
 */
public abstract class RunnableRest implements Runnable {

    private static final AtomicLong sNextTaskId = new AtomicLong(1);
    private static final Map<String, ExecutorService> sExecutors = new HashMap<>();
    private static final Map<String, Long> sLatestTaskIds = new HashMap<>();
    private static final Map<Long, String> sTaskKeys = new HashMap<>();

    /** "0" when the last step succeeded, otherwise the error code of the step that failed. */
    protected String mErrorCode = "0";

    private long mTaskId;

    /**
     * The task's work; taskId is the id addTask gave it.
     */
    public abstract void run(long taskId);

    @Override
    public final void run() {
        run(mTaskId);
    }

    /**
     * Queues the task under the key. kind names the sort of work (play, stop, pause, ...);
     * delayMs postpones its start.
     */
    public static void addTask(final RunnableRest task, String key, int kind, final int delayMs) {
        final ExecutorService executor;
        synchronized (sExecutors) {
            task.mTaskId = sNextTaskId.getAndIncrement();
            sTaskKeys.put(task.mTaskId, key);
            sLatestTaskIds.put(key, task.mTaskId);
            ExecutorService existing = sExecutors.get(key);
            if (existing == null) {
                existing = Executors.newSingleThreadExecutor();
                sExecutors.put(key, existing);
            }
            executor = existing;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (delayMs > 0) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(delayMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                try {
                    task.run();
                } finally {
                    synchronized (sExecutors) {
                        sTaskKeys.remove(task.mTaskId);
                    }
                }
            }
        });
    }

    /**
     * True when a task queued after the one with this id, under the same key, is waiting to run.
     */
    public static boolean getBreakPoint(long taskId) {
        synchronized (sExecutors) {
            String key = sTaskKeys.get(taskId);
            Long latest = key == null ? null : sLatestTaskIds.get(key);
            return latest != null && latest > taskId;
        }
    }

    /*
     * The Imou cloud calls below (device status, play addresses, NetSDK login, password check; all
     * but the live P2P address of a device a play token describes)
     * have no cloud to reach here: each fails with NO_CLOUD_ERROR in mErrorCode and returns no
     * result, as the SDK does when the cloud does not answer (a play first waits out the time-out).
     */

    /** The error code of a cloud call that got no answer. */
    public static final String NO_CLOUD_ERROR = "-1";

    /** How long a play waits for the cloud's device status before it fails (the cloud's time-out). */
    public static final long NO_CLOUD_TIMEOUT_MS = 5000;

    protected Device getDeviceStatus(String token, String deviceId, String ability) {
        try {
            TimeUnit.MILLISECONDS.sleep(NO_CLOUD_TIMEOUT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    protected String getPlayAddress(String ability, String token, String deviceId, boolean isPlayback, String linkType,
            int imageSize, String productId) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    protected String getRtspUrl(Device device, String token, String deviceId,
            com.lorreno.opensdk.api.client.ServerParam server, String linkType, int imageSize) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    /**
     * The live stream over the P2P link to the device a play token describes (no cloud look-up):
     * the address the player opens, rtsp://deviceId/real/channelId/bateMode (http:// for LCHTTP).
     */
    protected String getP2PPlayAddress(String token, String deviceId, int channelId, int encryptMode, int bateMode,
            int proto, Device device, String linkType, int imageSize) {
        mErrorCode = "0";
        return (proto == LCOpenSDK_PlayWindow.ProtoType.LCHTTP.ordinal() ? "http://" : "rtsp://") + deviceId + "/real/" + channelId + "/" + bateMode;
    }

    protected String getP2PPlayAddress(String token, String deviceId, int encryptMode, String fileId, int proto,
            Device device) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    protected String getP2PPlayAddress(String token, String deviceId, int channelId, boolean encrypt, boolean tcm,
            int streamId, String beginTime, String endTime, int proto, Device device) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    protected String getEasy4ipP2PPlayAddress(String token, String deviceId, int channelId, int bateMode,
            Device device) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    protected String getEasy4ipP2pPlayAddress(String token, String deviceId, int channelId, String beginTime,
            String endTime, Device device) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    protected String getCloudPlayAddress(String token, String deviceId, int channelId, String recordRegionId,
            int recordType, String productId) {
        mErrorCode = NO_CLOUD_ERROR;
        return null;
    }

    /** The NetSDK login handle of the device, 0 when the login failed. */
    protected long getNetsdk(String token, String deviceId, int channelId) {
        mErrorCode = NO_CLOUD_ERROR;
        return 0;
    }

    /**
     * "0" or "1" when the device password was changed (the play is started again), any other
     * value when the check failed.
     */
    public static String verifyDevicePassword(String token, String deviceId, String psk, String productId) {
        return NO_CLOUD_ERROR;
    }

    /** Whether a key to read play tokens with is stored. */
    public static boolean checkPlayTokenKey() {
        String key = LCOpenSDK_Strore.getInstance().getKey();
        return key != null && !key.isEmpty();
    }

    /** The cloud-record domain: the open-API host the SDK was set up with, over http. */
    protected String getCloudRecordDomain(String token) {
        InitParams params = LCOpenSDK_Api.getInitParams();
        return params == null ? null : "http://" + params.getHost();
    }

    /** As getCloudRecordDomain, over https. */
    protected String getCloudRecordEncryptDomain(String token) {
        InitParams params = LCOpenSDK_Api.getInitParams();
        return params == null ? null : "https://" + params.getHost();
    }

    /**
     * The usage records the SDK has collected for its report, oldest first.
     */
    public static class ReportDataList {

        private static final ReportDataList instance = new ReportDataList();

        private final List<String> records = new ArrayList<>();

        public static ReportDataList getInstance() {
            return instance;
        }

        /**
         * Stores what the data holds now; later changes to the object are not part of the record.
         */
        public synchronized void saveData(Object data) {
            records.add(String.valueOf(data));
        }
    }
}
