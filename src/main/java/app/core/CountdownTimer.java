package app.core;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

/**
 * The utility class 'timer' is for counting down.
 */
public class CountdownTimer extends CountDownTimer {
	public final TimerCallback listener;
	/**
	 * Tracks only calls made through startTimer, cancelTimer and onFinish.
	 */
	public boolean running;

	/**
	 * The duration is given in seconds and a tick arrives once per second, so 5 gives 5000 ms.
	 */
	public CountdownTimer(long totalTimeInSeconds, TimerCallback listener) {
		super(totalTimeInSeconds * 1000L, 1000L);
		this.listener = listener;
	}

	public void cancelTimer() {
		running = false;
		cancel();
	}

	public boolean isRunning() {
		return running;
	}

	public CountDownTimer startTimer() {
		running = true;
		return start();
	}

	@Override
	public void onFinish() {
		// Cleared before the listener is notified, so the listener sees the timer as stopped.
		running = false;
		listener.onTimerFinished();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTick(long millisUntilFinished) {
		listener.onTimerTick(millisUntilFinished);
	}

	/**
	 * The interface method group for 'timer' class
	 */
	public interface TimerCallback {
		/**
		 * On tick in timer counter method
		 *
		 * @param millisUntilFinished {@link Long}
		 */
		void onTimerTick(long millisUntilFinished);

		/**
		 * On finish in timer counter method
		 */
		void onTimerFinished();
	}
}
