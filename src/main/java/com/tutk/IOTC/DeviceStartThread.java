/*
 * Runs a retry loop that starts the AV client of one channel once the camera's session id is
 * non-negative, and reports each step to both of the camera's listener lists. The loop ends on
 * success, when stopAvClient clears the running flag, or, while listeners are registered, on three
 * specific error codes. stopAvClient runs on another thread and shares mIsRunning and mLock with
 * run. It reads the AV index that a successful start stores in the channel.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl.IRegisterIOTCListener;
import com.tutk.IOTC.camera.InterfaceCtrl.SimpleIRegisterIOTCListener;
import com.tutk.utils.LogUtils;

/**
 * Starts the AV client of a channel once the camera session is up and reports
 * the outcome to the camera's listeners.
 */
public class DeviceStartThread extends Thread
{
	/**
	 * Neither argument is checked here; run logs and exits at once if either is null.
	 */
	public DeviceStartThread(AVChannel mAVChannel, Camera mCamera)
	{
		this.mAVChannel = mAVChannel;
		this.mCamera = mCamera;
	}
	
	private final String LOG_TAG = "IOTCamera_ThreadStartDev";
	
	/**
	 * Volatile so that a false written by stopAvClient on another thread is seen at the next loop
	 * check in run.
	 */
	private volatile boolean mIsRunning = true;
	private AVChannel mAVChannel;
	private Camera mCamera;
	/**
	 * Monitor for the one-second pause between failed attempts; stopAvClient notifies it to end
	 * that pause early.
	 */
	private Object mLock = new Object();
	
	/**
	 * Clears the running flag, then tears the client down in one of two ways: avClientStop if run
	 * has already stored a non-negative AV index, otherwise avClientExit on the current session id
	 * and channel. Finally it wakes any pending retry wait.
	 */
	public void stopAvClient()
	{
		mIsRunning = false;
		if (mAVChannel.getAVIndex() >= 0)
		{
			AVAPIs.avClientStop(mAVChannel.getAVIndex());
			LogUtils.I(LOG_TAG, "ThreadStartDev Stop [AVAPIs.avClientStop]-avIndex = " + mAVChannel.getAVIndex());
		}
		else
		{
			AVAPIs.avClientExit(mCamera.getSessionId(), mAVChannel.getChannel());
			LogUtils.I(LOG_TAG, "ThreadStartDev Stop [AVAPIs.avClientExit]-sid = " + mCamera.getSessionId() + ", avChannel = " + mAVChannel.getChannel());
		}
		
		// notify must hold mLock; without this wake-up, run could sleep up to a full second before
		// it sees the stop.
		synchronized (mLock)
		{
			mLock.notify();
		}
	}
	
	/**
	 * Each pass either waits for a session or makes one avClientStart2 attempt. Listeners get
	 * status 1 before every attempt, 2 on success, 6 for -20016 and -20011, 5 for -20009, and 3
	 * for any other failure.
	 */
	@Override
	public void run()
	{
		if (mCamera == null)
		{
			LogUtils.E(LOG_TAG, "===ThreadStartDev mCamera==null exit===");
			return;
		}
		
		if (mAVChannel == null)
		{
			LogUtils.E(LOG_TAG, "===ThreadStartDev mAVChannel==null exit===");
			return;
		}
		
		while (mIsRunning)
		{
			// Wait until the camera has a session
			if (mCamera.getSessionId() < 0)
			{
				try
				{
					// Timed 100 ms wait, so the session id is re-read at least that often; an
					// interrupt is printed and the loop goes on.
					synchronized (mCamera.getSessionLock())
					{
						mCamera.getSessionLock().wait(100);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				continue;
			}
			
			// Both lists are walked by index, with the size re-read on each step, and this runs
			// before every attempt, retries included.
			for (int i = 0; i < mCamera.getIOTCListeners().size() && i < mCamera.getIOTCListeners().size(); i++)
			{
				IRegisterIOTCListener listener = mCamera.getIOTCListeners().get(i);
				listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 1);
			}
			
			for (int i = 0; i < mCamera.getSimpleIOTCListeners().size() && i < mCamera.getSimpleIOTCListeners().size(); i++)
			{
				SimpleIRegisterIOTCListener listener = mCamera.getSimpleIOTCListeners().get(i);
				listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 1);
			}
			
			// One-element out array for the call; it starts at -1, so the logs show -1 if the call
			// leaves it untouched.
			int[] serType = { -1 };
			int result = AVAPIs.avClientStart2(mCamera.getSessionId(), mCamera.getViewAccount(), mCamera.getViewPassword(), 30, serType, mAVChannel.getChannel(), mCamera.getResend());
			long servType = serType[0];
			
			// The result and service type are stored in the channel before listeners hear status
			// 2, so a listener reacting to it already sees them.
			if (result >= 0)
			{
				LogUtils.I(LOG_TAG, "[AVAPIs.avClientStart2]-result = " + result + ", sid = " + mCamera.getSessionId() + ", viewAcc = " + mCamera.getViewAccount() + ", viewPwd = ******"
						+ ", servType = " + serType[0] + ", avChannel = " + mAVChannel.getChannel() + ", resend = " + mCamera.getResend()[0]);
				mAVChannel.setAVIndex(result);
				mAVChannel.setServiceType(servType);
				
				for (int i = 0; i < mCamera.getIOTCListeners().size() && i < mCamera.getIOTCListeners().size(); i++)
				{
					IRegisterIOTCListener listener = mCamera.getIOTCListeners().get(i);
					listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
					listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 2);
				}
				
				for (int i = 0; i < mCamera.getSimpleIOTCListeners().size() && i < mCamera.getSimpleIOTCListeners().size(); i++)
				{
					SimpleIRegisterIOTCListener listener = mCamera.getSimpleIOTCListeners().get(i);
					listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
					listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 2);
				}
				break;
			}
			else
			{
				LogUtils.E(LOG_TAG, "[AVAPIs.avClientStart2]-result = " + result + ", sid = " + mCamera.getSessionId() + ", viewAcc = " + mCamera.getViewAccount() + ", viewPwd = ******"
						+ ", servType = " + serType[0] + ", avChannel = " + mAVChannel.getChannel() + ", resend = " + mCamera.getResend()[0]);
				
				boolean isCallBack = false;
				// With no listener of either kind, the reporting and the one-second wait are both
				// skipped and the next attempt starts at once.
				if (mCamera.getIOTCListeners().size() == 0 && mCamera.getSimpleIOTCListeners().size() == 0)
				{
					LogUtils.E(LOG_TAG, "===ThreadStartDev   mIOTCListeners.size() == 0   ");
					continue;
				}
				else
				{
					// Worked case: -20009 sends debugChannelInfo(-20009) and status 5 to every
					// listener, then ends the thread; -1, like any unlisted code, sends status 3
					// and leads to the wait below and a new attempt.
					switch (result)
					{
					case -20016:
						isCallBack = true;
						for (int i = 0; i < mCamera.getIOTCListeners().size() && i < mCamera.getIOTCListeners().size(); i++)
						{
							IRegisterIOTCListener listener = mCamera.getIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 6);
						}
						
						for (int i = 0; i < mCamera.getSimpleIOTCListeners().size() && i < mCamera.getSimpleIOTCListeners().size(); i++)
						{
							SimpleIRegisterIOTCListener listener = mCamera.getSimpleIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 6);
						}
						break;
					case -20011:
						isCallBack = true;
						for (int i = 0; i < mCamera.getIOTCListeners().size() && i < mCamera.getIOTCListeners().size(); i++)
						{
							IRegisterIOTCListener listener = mCamera.getIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 6);
						}
						
						for (int i = 0; i < mCamera.getSimpleIOTCListeners().size() && i < mCamera.getSimpleIOTCListeners().size(); i++)
						{
							SimpleIRegisterIOTCListener listener = mCamera.getSimpleIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 6);
						}
						break;
					case -20009:
						for (int i = 0; i < mCamera.getIOTCListeners().size() && i < mCamera.getIOTCListeners().size(); i++)
						{
							IRegisterIOTCListener listener = mCamera.getIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 5);
						}
						
						for (int i = 0; i < mCamera.getSimpleIOTCListeners().size() && i < mCamera.getSimpleIOTCListeners().size(); i++)
						{
							SimpleIRegisterIOTCListener listener = mCamera.getSimpleIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 5);
						}
						isCallBack = true;
						break;
						
					default:
						for (int i = 0; i < mCamera.getIOTCListeners().size() && i < mCamera.getIOTCListeners().size(); i++)
						{
							IRegisterIOTCListener listener = mCamera.getIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 3);
						}
						
						for (int i = 0; i < mCamera.getSimpleIOTCListeners().size() && i < mCamera.getSimpleIOTCListeners().size(); i++)
						{
							SimpleIRegisterIOTCListener listener = mCamera.getSimpleIOTCListeners().get(i);
							listener.debugChannelInfo(mCamera, mAVChannel.getChannel(), result);
							listener.receiveChannelInfo(mCamera, mAVChannel.getChannel(), 3);
						}
						break;
					}
					
					// This break sits outside the switch, so it leaves the while loop.
					if (isCallBack)
					{
						break;
					}
				}
				// Waits up to one second before the next attempt unless stopAvClient notifies
				// mLock first.
				try
				{
					synchronized (mLock)
					{
						mLock.wait(1000);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				LogUtils.I(LOG_TAG, "===ThreadStartDev exit===");
			}
		}
	}
}
