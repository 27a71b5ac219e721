/*
 * Runs a background thread that first waits until one of the camera's AV channels has a
 * non-negative AV index, then checks the camera's IOTC session every five seconds. Each time it
 * checks, a successful IOTC_Session_Check copies the reported mode into the camera. A failed check
 * stores the result on the camera and notifies both listener lists. requestStop sets stopRequested
 * and clears running under the same lock that run reads them under, so a stop requested before run
 * starts is still honoured.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

//线程：定时检查在线状态
public class CheckDevStatusThread extends Thread
{

	private final String threadName = "IOTCamera_ThreadCheckDevStatus";
	/**
	 * Volatile because requestStop clears it from another thread while both loops read it without
	 * holding lock.
	 */
	private volatile boolean running = false;
	private boolean stopRequested = false;
	private Camera camera = null;
	private Object lock = new Object();

	public CheckDevStatusThread(Camera ca)
	{
		camera = ca;
	}
	
	public void requestStop()
	{
		synchronized (lock) {
			stopRequested = true;
			running = false;
			lock.notify();
		}
	}
	
	@Override
	public void run() {
		if(camera == null)
		{
			LogUtils.E(threadName, "===ThreadCheckDevStatus mCamera==null exit===");
			return;
		}
		
		synchronized (lock) {
			// If requestStop ran before this point, running stays false and both loops are
			// skipped, so the thread logs its exit at once.
			running = !stopRequested;
		}

		St_SInfo pSessionInfo = new St_SInfo();
		// wait until one of the AV channels has a valid index
		while(running)
		{
			boolean isLogin = false;
			for(int i = 0; i < camera.getmAVChannels().size(); i++)
			{
				// Re-reads the size because the list can shrink between the loop test and get;
				// channels with a negative index are skipped.
				if(camera.getmAVChannels().size() <= i || camera.getmAVChannels().get(i).getAVIndex() < 0)
				{
					continue;
				}
				isLogin = camera.getmAVChannels().get(i).getAVIndex() >= 0;
				break;
			}
			
			if(isLogin != true)
			{
				try {
					synchronized (camera.getAVIndexLock()) {
						// Waits up to one second, or less if other code notifies the camera's
						// AV-index lock. requestStop notifies a different lock, so this loop sees
						// running cleared within about a second.
						camera.getAVIndexLock().wait(1*1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}
			else
			{
				break;
			}
		}
		
		while(running)
		{
			// With a negative session id no check is made, but the five-second wait below still
			// runs.
			if(camera.getSessionId() >= 0)
			{
				int result = IOTCAPIs.IOTC_Session_Check(camera.getSessionId(), pSessionInfo);
				if(result >= 0)
				{
					if(camera.getSessionMode() != pSessionInfo.Mode)
					{
						camera.setSessionMode(pSessionInfo.Mode);
					}
				}
				else
				{
					camera.setSessionCheckResult(result);
					LogUtils.E(threadName, "[IOTCAPIs.IOTC_Session_Check]-result = " + result + ", sid = " + camera.getSessionId());
					// Results -13 and -23 are reported to listeners as 6, and every other negative
					// result as 8, along with the raw result through debugSessionInfo.
					if(result == -13 || result == -23)
					{
						for(int i = 0; i < camera.getIOTCListeners().size() && i < camera.getIOTCListeners().size(); i++)
						{
							InterfaceCtrl.IRegisterIOTCListener listener = (InterfaceCtrl.IRegisterIOTCListener) camera.getIOTCListeners().get(i);
							listener.debugSessionInfo(camera, result);
							listener.receiveSessionInfo(camera, 6);
						}
						for(int i = 0; i < camera.getSimpleIOTCListeners().size() && i < camera.getSimpleIOTCListeners().size(); i++)
						{
							InterfaceCtrl.SimpleIRegisterIOTCListener listener = (InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIOTCListeners().get(i);
							listener.debugSessionInfo(camera, result);
							listener.receiveSessionInfo(camera, 6);
						}
					}
					else
					{
						for(int i = 0; i < camera.getIOTCListeners().size() && i < camera.getIOTCListeners().size(); i++)
						{
							InterfaceCtrl.IRegisterIOTCListener listener = (InterfaceCtrl.IRegisterIOTCListener) camera.getIOTCListeners().get(i);
							listener.debugSessionInfo(camera, result);
							listener.receiveSessionInfo(camera, 8);
						}
						for(int i = 0; i < camera.getSimpleIOTCListeners().size() && i < camera.getSimpleIOTCListeners().size(); i++)
						{
							InterfaceCtrl.SimpleIRegisterIOTCListener listener = (InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIOTCListeners().get(i);
							listener.debugSessionInfo(camera, result);
							listener.receiveSessionInfo(camera, 8);
						}
					}
				}
			}
			
			synchronized(lock)
			{       
				try {
					// requestStop's notify wakes this wait early; running is then false and the
					// loop ends.
					lock.wait(1000*5);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}

		}
		LogUtils.I(threadName, "===ThreadCheckDevStatus exit===");
	}
      }
