/*
 * Manages one reliable data channel on top of a camera session. It can create, abort or exit the
 * channel, run connect and download tasks on a two-thread pool, write a byte array, and read a
 * framed face-image stream. Each operation runs on its own worker thread and reports back by
 * walking camera.getRdtListeners() while holding that list's lock. Channel state is shared through
 * the volatile channelId: the create thread sets it, and the destroy, exit, read and write threads
 * check it before touching the channel. The read path expects an 8-byte header (the magicHeader
 * text plus a payload size), reads that many bytes in chunks, then splits them into face records
 * that are saved as PNG files under mSavePath and delivered as FaceInfo objects.
 */
package com.tutk.IOTC;

import android.util.Log;

import com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterRDTListener;
import com.tutk.Logger.Glog;
import com.tutk.rdt.FaceInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One controller serves one Camera, and every listener callback that takes a camera receives that
 * instance.
 */
public class RdtController {

	/**
	 * Passed as the timeout argument to RDT_Create and to every RDT_Read.
	 */
	int readTimeout = 20000;	// 读超时
	/**
	 * Set true once a valid header arrives, and the chunk loop keeps running only while it stays
	 * true; it is cleared when error or success listeners are notified.
	 */
	private boolean downloading = false;	// 是否下载中
	
	// 采用IOTC 协议后
	private final String magicHeader = "IOTC";
	/**
	 * -1 means no channel. It takes the raw RDT_Create result, so a negative error code also
	 * leaves every other operation switched off. It is volatile because it is written and read on
	 * different worker threads.
	 */
	volatile int channelId = -1;
	/**
	 * Created lazily by whichever of connect or download runs first. That caller's thread factory,
	 * and so its thread names, are then kept for both kinds of task.
	 */
	private ExecutorService executor = null;
	private String downloadFileName;
	/**
	 * Allocated in download with exactly the requested size, before the download task is queued.
	 */
	byte[] mDownloadBuffer;
	/**
	 * Bytes still expected by the read loop; it starts at fileSize and drops by the previous
	 * chunk's length at the top of each pass.
	 */
	private int downloadResult;
	/**
	 * Holds the whole payload, sized from the header; each chunk is copied in at the running
	 * offset.
	 */
	private byte[] tempBuffer;

	boolean mConnected = false;
	int channel = 0;
	private final String logTag = "RDTCtrl";
	/**
	 * Caps each RDT_Read in the read loop, so a payload arrives in pieces of at most 102400 bytes.
	 */
	int mMaxChunkSize = 102400;// 100KB
	private byte[] chunkBuffer;
	private int readResult;
	/**
	 * Payload length parsed from bytes 4 to 7 of the header.
	 */
	private int fileSize = 0;
	
	/**
	 * The pool is fixed at two threads, and its queue is unbounded, so extra tasks wait in line
	 * instead of triggering the AbortPolicy.
	 */
	private final int corePoolSize = 2;
	private final int maximumPoolSize = 2;
	private final int keepAliveSeconds = 60;

	/**
	 * Both runnables are built once in the constructor and reused for every connect and download
	 * call.
	 */
	private Runnable connectTask;
	private Runnable downloadTask;
	
	int mErrorCode;
	/**
	 * Each thread field stays non-null while its thread runs. The starter methods ignore calls
	 * while it is set, and each thread clears its own field at the end of run so a later call can
	 * start a new one.
	 */
	private RdtCreateThread createThread;
	private RdtDestroyThread destroyThread;
	private RdtCreateExitThread createExitThread;
	private RdtReadThread readThread;
	private RdtWriteThread writeThread;
	int mRequestedSize;
	/**
	 * Root folder for saved pictures; each one goes to mSavePath/familarID/faceID.png.
	 */
	String mSavePath;
	int mPendingCount;
	byte[] mPendingBuffer;

	Camera camera = null;
	
	/**
	 * Both runnables receive this controller. No channel, executor or worker thread exists until
	 * the matching method is called.
	 */
	public RdtController(Camera camera) {
		connectTask = new RdtConnectRunnable(this);
		downloadTask = new RdtDownloadRunnable(this);
		this.camera = camera;
	}
	
	 /**
	  * Runs synchronously on the caller's thread and passes the raw RDT_Initialize result to each
	  * listener's onInitRDTResp.
	  */
	 public void initRdt() {
	        int result = RDTAPIs.RDT_Initialize();
	        Log.i(logTag, "[initRDT]-result = " + result);
	        synchronized (camera.getRdtListeners()) {
	            // Listeners are notified by index while holding the list's monitor, so any code
	            // that also synchronizes on the list waits until every listener has been called;
	            // the same pattern repeats for every callback below.
	            for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                if(i >= camera.getRdtListeners().size())
	                {
	                    break;
	                }
	                SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                Log.i(logTag, "[initRDT]-listener = " + listener);
	                // Null entries in the listener list are skipped.
	                if (listener != null) {
	                    listener.onInitRDTResp(camera, result);
	                }
	            }
	        }
	    }

	/**
	 * Aborts the channel when one is open, otherwise takes the create-exit path; either way the
	 * work runs on a new thread and this returns at once.
	 */
	public void release() {
		if (channelId >= 0) {
			this.destroyChannel();
		} else {
			this.exitChannel();
		}
	}

	/**
	 * Ignored while an earlier create thread is still running; the channel argument is handed to
	 * RDT_Create.
	 */
	public void createChannel(int channel) {
		Log.i(logTag, "[createRDT]-channel = " + channel + ", mThreadRDTCreate = "
				+ this.createThread);
		if (this.createThread == null) {
			createThread = new RdtCreateThread(channel);
			createThread.start();
			Log.e(logTag, "[ThreadRDTCreate]-Start");
		}
	}

	/**
	 * Ignored while an earlier destroy thread is still running.
	 */
	public void destroyChannel() {
		if (this.destroyThread == null) {
			destroyThread = new RdtDestroyThread();
			destroyThread.start();
		}
	}

	/**
	 * Ignored while an earlier create-exit thread is still running.
	 */
	public void exitChannel() {
		if (this.createExitThread == null) {
			this.createExitThread = new RdtCreateExitThread();
			this.createExitThread.start();
		}
	}
	
	
	// RDT ================================================================================================================
	 public void connect(int channel) {
	    	// The channel is recorded in the field before the shared connectTask is queued on the
	    	// pool.
	    	this.channel = channel;
	        Log.e(logTag, "connectRDT :" + this.channel);
	        if (executor == null) {
	        	executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ConnectThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
	        }
	        executor.execute(connectTask);
	    }
	 
	/**
	 * mSavePath is updated even when a read thread is already running, and that thread uses
	 * whatever value it sees when it saves pictures.
	 */
	public void startRead(String savePath) {
	        this.mSavePath = savePath;
	        if (this.readThread == null) {
	            this.readThread = new RdtReadThread();
	            this.readThread.start();
	        }
	    }

	    /**
	     * A non-positive size is only logged. Zero then gives an empty buffer, and a negative size
	     * makes the allocation below throw NegativeArraySizeException before anything is queued.
	     */
	    public void download(String fileName, int fileSize) {
	        if (fileSize <= 0) {
	            Glog.E(logTag, "[downloadData]-fileSize Error");

	        }
	        if (executor == null) {
	            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
	                    new LinkedBlockingQueue<Runnable>(), new DownloadThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
	        }
	        // These fields are set before execute, which makes them visible to the pool thread
	        // that runs the task.
	        this.downloadFileName = fileName;
	        this.mRequestedSize = fileSize;
	        this.mDownloadBuffer = new byte[fileSize];

	        executor.execute(this.downloadTask);
	    }

	    // 上传数据
	    public void upload(byte[] data) {
	        // If a write thread is already running, this data is dropped and the caller gets no
	        // callback.
	        if (this.writeThread == null) {
	            this.writeThread = new RdtWriteThread(data);
	            this.writeThread.start();
	        }

	    }
	    
	    
	    /**
	     * Only names the threads so they can be told apart in logs.
	     */
	    public class ConnectThreadFactory implements ThreadFactory {
	        @Override
	        public Thread newThread(Runnable r) {
	            Thread result = new Thread(r);
	            result.setName("ConnectThread");
	            return result;
	        }
	    }

	    public class DownloadThreadFactory implements ThreadFactory {
	        @Override
	        public Thread newThread(Runnable r) {
	            Thread result = new Thread(r);
	            result.setName("DownloadThread");
	            return result;
	        }
	    }
	    
	    
	    // 创建RDT线程
	    public class RdtCreateThread extends Thread {
	        int m_channel;

	        /**
	         * Stores the channel number that run later passes to RDT_Create.
	         */
	        public RdtCreateThread(int channel) {
	            this.m_channel = channel;
	        }

	        public void run() {
	            // A channel can only be created on an open session (non-negative session id).
	            // Otherwise listeners get onConnectIOTCError with the session id instead.
	            if (camera != null && camera.getSessionId() >= 0) {

	                // The raw result is stored even when it is negative, and listeners receive
	                // that same value in onCreateRDTResp.
	                channelId = RDTAPIs.RDT_Create(camera.getSessionId(), readTimeout, m_channel);

	                Log.e(logTag, "[ThreadRDTCreate]-mRDTChannelID = " + channelId + ", mSID = " + camera.getSessionId() + ", mChannel = " + m_channel);
	                
	                 synchronized (camera.getRdtListeners()) {
	                     for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                         if(i >= camera.getRdtListeners().size())
	                         {
	                             break;
	                         }
	                         SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                         Log.i(logTag, "[ThreadRDTCreate]-listener = " + listener);
	                         if (listener != null) {
	                             listener.onCreateRDTResp(camera, channelId);
	                         }
	                     }
	                 }
	            } else {
	                Log.e(logTag, "[ThreadRDTCreate]-mSID = " + camera.getSessionId());
	                 synchronized (camera.getRdtListeners()) {
	                     for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                         if(i >= camera.getRdtListeners().size())
	                         {
	                             break;
	                         }
	                         SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                         Log.i(logTag, "[ThreadRDTCreate]-listener = " + listener);
	                         if (listener != null) {
	                             listener.onConnectIOTCError(camera, camera.getSessionId());
	                         }
	                     }
	                 }

	            }
	            // Clearing the field lets createChannel start another create thread.
	            createThread = null;
	        }

	    }

	    // 销毁 Channel
	    public class RdtDestroyThread extends Thread {

	        /**
	         * Private, so only destroyChannel creates this thread.
	         */
	        private RdtDestroyThread() {}

	        public void run() {
	            // With no open channel nothing is aborted and no listener is told.
	            if (channelId >= 0) {
	                int result = RDTAPIs.RDT_Abort(channelId);
	                // Reset before notifying, so listeners and other threads already see the
	                // channel as closed.
	                channelId = -1;
	                Glog.E(logTag, "[RDT_Destroy]-销毁RDT");
	                Log.i(logTag, "[ThreadRDTDestroy]-result = " + result);
	                 synchronized (camera.getRdtListeners()) {
	                     for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                         if(i >= camera.getRdtListeners().size())
	                         {
	                             break;
	                         }
	                         SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                         Log.i(logTag, "[ThreadRDTDestroy]-listener = " + listener);
	                         if (listener != null) {
	                             listener.onDestroyRDTResp(camera, result);
	                         }
	                     }
	                 }
	            }
	            destroyThread = null;
	        }
	    }

	    public class RdtCreateExitThread extends Thread {

	        /**
	         * Private, so only exitChannel creates this thread.
	         */
	        private RdtCreateExitThread() {}

	        public void run() {

	            // Needs both an open session and an open channel. The constant 1 is passed
	            // unchanged as RDT_Create_Exit's second argument.
	            if (camera.getSessionId() >= 0 && channelId >= 0) {
	                int result = RDTAPIs.RDT_Create_Exit(camera.getSessionId(), 1);
	                Glog.E(logTag, "[RDT_Create_Exit]-退出RDT");
	                channelId = -1;
	                Log.i(logTag, "[ThreadRDTCreateExit]-result = " + result);
	                 synchronized (camera.getRdtListeners()) {
	                     for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                         if(i >= camera.getRdtListeners().size())
	                         {
	                             break;
	                         }
	                         SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                         Log.i(logTag, "[ThreadRDTCreateExit]-listener = " + listener);
	                         if (listener != null) {
	                             listener.onCreateExitRDTResp(camera, result);
	                         }
	                     }
	                 }

	            }
	            createExitThread = null;
	        }
	    }

	    // 读取数据
	    public class RdtReadThread extends Thread {

	        /**
	         * Private, so only startRead creates this thread.
	         */
	        private RdtReadThread() {}

	        @Override
	        public void run() {
	            // With no channel the thread ends without any callback.
	            if (channelId >= 0) {
	                byte[] rcvData = new byte[8];// 包头数据
	                int rcvLen = 0;
	                int index = 0;
	                int sumCount = 0;
	                // The return value is ignored and the header is parsed from whatever the
	                // buffer holds. If the read fails, the zero bytes cannot match magicHeader, so
	                // the error branch reports onDownloadError.
	                RDTAPIs.RDT_Read(channelId, rcvData, rcvData.length, readTimeout);

	                byte[] headStr = new byte[4];
	                byte[] bFileSize_len = new byte[4];
	                System.arraycopy(rcvData, 0, headStr, 0, 4);
	                System.arraycopy(rcvData, 4, bFileSize_len, 0, 4);
	                // Decoded with the platform default charset and compared with magicHeader just
	                // below.
	                String protocalStr = new String(headStr);
	                fileSize = Packet.byteArrayToInt_Little(bFileSize_len, 0);
	                Log.i(logTag, "[ThreadRDTRead]-headStr：" + protocalStr + ", mFileSize = " + fileSize);
	                // 检查协议
	                if (magicHeader.equals(protocalStr) && fileSize > 0) {
	                    downloading = true;
	                    // 采用IOTC协议传输
	                    downloadResult = fileSize;
	                    tempBuffer = new byte[fileSize];
	                    try {
	                        // Example with fileSize 250000: pass 1 subtracts 0 and reads 102400;
	                        // pass 2 has 147600 left and reads 102400; pass 3 has 45200 left and
	                        // reads 45200. sumCount then reaches 250000 and the loop ends.
	                        while (downloading && sumCount < fileSize) {
	                            downloadResult -= rcvLen;
	                            int len = (downloadResult >= mMaxChunkSize ? mMaxChunkSize : downloadResult);
	                            chunkBuffer = new byte[len];
	                            readResult = RDTAPIs.RDT_Read(channelId, chunkBuffer, chunkBuffer.length, readTimeout);
	                            Log.e(logTag, "[ThreadRDTRead]-download_result：" + readResult + ", mRDTChannelID = "
	                                    + channelId);

	                            // Data is copied only on a successful read, at the running index,
	                            // followed by a 100-step sleep before the next chunk.
	                            if (readResult > 0) {
	                                // 读取成功
	                                // 保存数据的到缓冲区
	                                System.arraycopy(chunkBuffer, 0, tempBuffer, index, readResult);
	                                index += readResult;
	                                rcvLen = readResult;
	                                try {
	                                    Thread.sleep(100);
	                                } catch (InterruptedException e) {
	                                    e.printStackTrace();
	                                }
	                            } else if (readResult == RDTAPIs.RDT_ER_CHANNEL_CLOSED) {
	                                Log.e(logTag, "ThreadRDTRead 下载出错，退出RDT");
	                                break;
	                            } else {
	                                // 读取失败时不计入进度，重新读取
	                                rcvLen = 0;
	                                continue;
	                            }
	                            // Progress is truncated to a whole percentage: for example 102400
	                            // of 250000 gives 40.96, reported as 40.
	                            sumCount += rcvLen;
	                            Log.i(logTag, "[ThreadRDTRead]-downloadProgress"
	                                    + (int) (((double) sumCount / (double) fileSize) * 100));
	                             synchronized (camera.getRdtListeners()) {
	                                 for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                                     if(i >= camera.getRdtListeners().size())
	                                     {
	                                         break;
	                                     }
	                                     SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                                     Log.i(logTag, "[ThreadRDTRead]-listener = " + listener);
	                                     if (listener != null) {
	                                         listener.onDownloadProgress((int) (((double) sumCount / (double) fileSize)
	                                                 * 100));
	                                     }
	                                 }
	                             }

	                        }
	                    } catch (Exception e) {
	                        // 异常时按已接收的数据处理
	                    } finally {
	                        Log.i(logTag, "sum_count = " + sumCount + ", mFileSize = " + fileSize + ", arrTempBuff = " + tempBuffer);
	                        // A short payload goes to onDownloadError. downloading is cleared
	                        // inside the listener loop, so it changes only when a non-null
	                        // listener exists.
	                        if (sumCount < fileSize) {
	                            // 下载出错
	                             synchronized (camera.getRdtListeners()) {
	                                 for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                                     if(i >= camera.getRdtListeners().size())
	                                     {
	                                         break;
	                                     }
	                                     SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                                     Log.i(logTag, "[ThreadRDTRead]-listener = " + listener);
	                                     if (listener != null) {
	                                         downloading = false;
	                                         listener.onDownloadError();
	                                     }
	                                 }
	                             }

	                        } else {

	                            // Success path: the payload is split into records of a 76-byte
	                            // header (familarID, faceID and filePicSize as 4-byte ints read
	                            // with Packet.byteArrayToInt_Little, then a 64-byte name) followed
	                            // by filePicSize picture bytes.
	                            if (tempBuffer != null) {
	                                int familarID;
	                                int faceID;
	                                int filePicSize;
	                                String facePicName;
	                                int fileIndex = 0;
	                                List<FaceInfo> mFaceInfoList = new ArrayList<FaceInfo>();
	                                mFaceInfoList.clear();
	                                while (fileIndex < fileSize) {

	                                    // Fewer than 76 bytes left cannot hold a header, so
	                                    // parsing stops; records parsed so far are still
	                                    // delivered.
	                                    if (fileSize - fileIndex < 76) {
	                                        Log.e(logTag, "face info header error！");
	                                        break;
	                                    }
	                                    // 获取familarID
	                                    familarID = Packet.byteArrayToInt_Little(tempBuffer, fileIndex);
	                                    // 获取faceID
	                                    faceID = Packet.byteArrayToInt_Little(tempBuffer, fileIndex + 4);
	                                    // 获取filePicSize
	                                    filePicSize = Packet.byteArrayToInt_Little(tempBuffer, fileIndex + 8);
	                                    // 获取facePicName
	                                    byte[] bPicName = new byte[64];
	                                    // The name keeps all 64 raw bytes, including any padding,
	                                    // and is decoded with the default charset.
	                                    System.arraycopy(tempBuffer, fileIndex + 12, bPicName, 0, 64);
	                                    facePicName = new String(bPicName);
	                                    Log.i(logTag, "familarID = " + familarID + ", faceID = " + faceID
	                                            + ", filePicSize = " + filePicSize + ", facePicName = " + facePicName);
	                                    // 更新文件Index
	                                    fileIndex += 76;
	                                    // Example with fileSize 176 and one record with
	                                    // filePicSize 100: after the header, fileIndex is 76 and
	                                    // 100 is not more than 176 - 76 = 100, so the record is
	                                    // accepted and fileIndex reaches 176, which ends the loop.
	                                    if (filePicSize < 0 || filePicSize > fileSize - fileIndex) {
	                                        Log.e(logTag, "filePicSize error！");
	                                        break;
	                                    }
	                                    fileIndex += filePicSize;
	                                    // A zero-size picture is skipped: no file is written and
	                                    // no FaceInfo is added.
	                                    if (filePicSize <= 0) {
	                                        Log.e(logTag, "filePicSize error！");
	                                        continue;
	                                    }
	                                    byte[] familarPic = new byte[filePicSize];
	                                    Log.i(logTag, "fileIndex = " + fileIndex + ", filePicSize = " + filePicSize
	                                            + ", arrTempBuffSize = " + tempBuffer.length);
	                                    // The picture starts filePicSize bytes before the already
	                                    // advanced fileIndex.
	                                    System.arraycopy(tempBuffer, fileIndex - filePicSize, familarPic, 0, filePicSize);
	                                    String savePathName = null;
	                                    BufferedOutputStream outBos = null;
	                                    // One folder per familarID directly under mSavePath. mkdir
	                                    // creates only that last level, and its result is not
	                                    // checked.
	                                    File file = new File(mSavePath + File.separator + familarID);
	                                    if (!file.exists()) {
	                                        try {
	                                            file.mkdir();
	                                        } catch (SecurityException e) {

	                                        }
	                                    }
	                                    // Named after faceID; FileOutputStream truncates any
	                                    // existing file with the same name.
	                                    savePathName = file.getAbsoluteFile() + File.separator + faceID + ".png";

	                                    try {
	                                        outBos = new BufferedOutputStream(new FileOutputStream(savePathName));
	                                        outBos.write(familarPic, 0, filePicSize);
	                                        outBos.flush();
	                                        outBos.close();
	                                        Log.i(logTag, "[ThreadRDTRead]-savePath：" + savePathName);
	                                    } catch (Exception e) {
	                                        e.printStackTrace();
	                                    } finally {
	                                        if (outBos != null) {
	                                            try {
	                                                outBos.close();
	                                            } catch (Exception e) {
	                                            }
	                                        }
	                                    }
	                                    // The FaceInfo is added even when writing its picture
	                                    // failed, and setChecked(false) starts each entry
	                                    // unselected.
	                                    FaceInfo mFaceInfo = new FaceInfo();
	                                    mFaceInfo.setFamilarId(familarID);
	                                    mFaceInfo.setFaceId(faceID);
	                                    mFaceInfo.setFilePicSize(filePicSize);
	                                    mFaceInfo.setFacePicName(facePicName);
	                                    mFaceInfo.setChecked(false);

	                                    mFaceInfoList.add(mFaceInfo);

	                                    Log.i(logTag, "[ThreadRDTRead]-familarID = " + familarID + ", faceID = " + faceID
	                                            + ", filePicSize = " + filePicSize + ", facePicName = " + facePicName);
	                                }
	                                 // The whole list, which may be empty, goes to
	                                 // onDownloadSuccess.
	                                 synchronized (camera.getRdtListeners()) {
	                                     for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                                         if(i >= camera.getRdtListeners().size())
	                                         {
	                                             break;
	                                         }
	                                         SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                                         Log.i(logTag, "[ThreadRDTRead]-listener = " + listener);
	                                         if (listener != null) {
	                                             downloading = false;
	                                             listener.onDownloadSuccess(mFaceInfoList);
	                                         }
	                                     }
	                                 }
	                            }
	                        }
	                    }
	                } else {
	                     // Reached when the header text does not match magicHeader or the parsed
	                     // size is not positive.
	                     synchronized (camera.getRdtListeners()) {
	                         for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                             if(i >= camera.getRdtListeners().size())
	                             {
	                                 break;
	                             }
	                             SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                             Log.i(logTag, "[ThreadRDTRead]-listener = " + listener);
	                             if (listener != null) {
	                                 downloading = false;
	                                 listener.onDownloadError();
	                             }
	                         }
	                     }
	                }
	            }
	            // Clearing the field lets startRead start another read thread.
	            readThread = null;
	        }
	    }

	    // 上传数据
	    public class RdtWriteThread extends Thread {
	        /**
	         * The whole array is written by run in a single RDT_Write call.
	         */
	        byte[] m_data;

	        public RdtWriteThread(byte[] data) {
	            this.m_data = data;
	        }

	        public void run() {
	            // Thread.run with no target Runnable does nothing, so the actual work starts
	            // below.
	            super.run();
	            // With no channel the data is discarded and no listener is called.
	            if (channelId >= 0) {
	                // The raw RDT_Write result goes to onUploadResp unchanged.
	                int result = RDTAPIs.RDT_Write(channelId, m_data, m_data.length);
	                 synchronized (camera.getRdtListeners()) {
	                     for (int i = 0; i < camera.getRdtListeners().size(); i++) {
	                         if(i >= camera.getRdtListeners().size())
	                         {
	                             break;
	                         }
	                         SimpleIRegisterRDTListener listener = camera.getRdtListeners().get(i);
	                         Log.i(logTag, "[ThreadRDTWrite]-listener = " + listener);
	                         if (listener != null) {
	                             listener.onUploadResp(camera, result);
	                         }
	                     }
	                 }
	                Glog.I(logTag, "上传结果：" + result);
	            }
	            // Clearing the field lets upload start another write thread.
	            writeThread = null;
	        }
	    }

	    
}
