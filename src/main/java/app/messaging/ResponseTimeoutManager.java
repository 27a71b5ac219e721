package app.messaging;

import config.Config;
import com.smarthome.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for collecting the timeout values of pending commands
 */
public class ResponseTimeoutManager {

    /**
     * {@linkplain #DEFAULT_TIMEOUT}
     * default timeout in timer ticks
     */
    public static final long DEFAULT_TIMEOUT = Config.RESPONSE_TIMEOUT.intValue();

    /**
     * {@linkplain #pendingTimers} list of all incoming timers
     */
    public final List<TimedValue> pendingTimers = Collections.synchronizedList(new ArrayList<>());

    public final Logger logger = Logger.create(ResponseTimeoutManager.class);



    /**
     * Background task checking for expired timers
     */
    public class TimeoutTask extends TimerTask {

        /**
         * {@linkplain #delegates} saved delegates for each UID
         */
        public final Map<Long, RequestDelegate> delegates;

        /**
         * {@linkplain #messenger}
         */
        public final MqttClientBase messenger;

        /**
         * constructor
         * @param delegates {@linkplain #delegates} Map with saved delegates for each UID
         * @param messenger {@linkplain #messenger}
         */
        public TimeoutTask(Map<Long, RequestDelegate> delegates, MqttClientBase messenger) {
            this.delegates = delegates;
            this.messenger = messenger;
        }

        /**
         * Method that checks the first timer and counts it down by 1
         */
        public final void checkExpired() {
            // Only the head entry is read under the lock. The size is checked again inside the
            // lock because another thread may have removed the entry in between.
            if(!getTimers(ResponseTimeoutManager.this).isEmpty()) {
                TimedValue resultMin = null;
                synchronized (getTimers(ResponseTimeoutManager.this)) {
                    if (getTimers(ResponseTimeoutManager.this).size() > 0) {
                        resultMin = (TimedValue) getTimers(ResponseTimeoutManager.this).get(0);
                    }
                }
                if(resultMin != null) {
                    long remaining = resultMin.getExpiry();
                    // An entry is removed on the tick that finds it at zero, so a head added with
                    // 3 expires on the fourth tick.
                    if (remaining <= 0) {
                        // remove current timer from collection
                        synchronized (getTimers(ResponseTimeoutManager.this)) {
                            if (getTimers(ResponseTimeoutManager.this).isEmpty()
                                    || getTimers(ResponseTimeoutManager.this).get(0) != resultMin) {
                                return;
                            }
                            getTimers(ResponseTimeoutManager.this).remove(0);
                        }
                        // timeout occurred: find registered delegate
                        RequestDelegate holder =
                                delegates.get(resultMin.getTime());
                        if (holder != null) {
                            holder.incrementResendCount();
                            // The count is raised before this check. With MAX_RESENDS of 3, the
                            // command is resent twice and the third expiry calls onTimeout, making
                            // three sends in all.
                            if (holder.getResendCount() >= RequestDelegate.MAX_RESENDS) {
                                getLogger(ResponseTimeoutManager.this).debug(
                                        "runTimerTask: command timeOut " + resultMin.getTime() + " size timer list " +
                                        getTimers(ResponseTimeoutManager.this).size());
                                // ...notify the delegate...
                                holder.onTimeout();
                                // ...and remove its timer
                                remove(resultMin.getTime());
                            } else {
                                try {
                                    getLogger(ResponseTimeoutManager.this).info(
                                            "runTimerTask: RESEND COMMAND " + resultMin.getTime());
                                    // The resend gets a fresh timer under the same uid at the
                                    // tail, a full DEFAULT_TIMEOUT from now. The delegate stays in
                                    // the map.
                                    add(holder.getRequest().getUid());
                                    messenger.sendRequest(holder.getCommand(), holder.getRequest());
                                } catch (InterruptedException ex) {
                                    getLogger(ResponseTimeoutManager.this).error("runTimerTask: ",ex);
                                }
                            }
                            // call recursive for next elements with expire = 0
                            checkExpired();
                        } else {
                            // An expired uid with no delegate is treated as a lost connection.
                            // There is no recursion here, so later due entries wait for the next
                            // tick.
                            messenger.onCommand(null);
                            getLogger(ResponseTimeoutManager.this).error(
                                    "runTimerTask: requestDelegateHolder is null" + resultMin.getTime());
                        }
                    } else {
                        // Only the head is decremented, and the entries behind it move with it
                        // because they are relative.
                        synchronized (getTimers(ResponseTimeoutManager.this)) {
                            if (getTimers(ResponseTimeoutManager.this).isEmpty()
                                    || getTimers(ResponseTimeoutManager.this).get(0) != resultMin) {
                                return;
                            }
                            resultMin.setExpiry(resultMin.getExpiry() - 1);
                        }
                        getLogger(ResponseTimeoutManager.this).debug("runTimerTask: countdown setNewTime " + resultMin.getExpiry());
                    }
                }
            }
        }

        @Override
        public void run() {
            checkExpired();
        }
    }

    public static Logger getLogger(ResponseTimeoutManager responseTimeoutManager) {
        return responseTimeoutManager.logger;
    }

    /**
     * Returns a raw list, hence the cast when reading entries.
     */
    public static List getTimers(ResponseTimeoutManager responseTimeoutManager) {
        return responseTimeoutManager.pendingTimers;
    }

    /**
     * constructor Initialize Timer
     */
    public ResponseTimeoutManager(Map<Long, RequestDelegate> delegates, MqttClientBase messenger) {
        // Ticks once per second, starting at once, so DEFAULT_TIMEOUT is roughly in seconds.
        // Timers form a delta list: each entry's expiry counts the ticks after the entry before
        // it, and only the head counts down. The Timer thread is not a daemon.
        TimeoutTask task = new TimeoutTask(delegates, messenger);
        Timer timer = new Timer();
        long period = 1000;
        timer.scheduleAtFixedRate(task, 0, period);
    }

    /**
     * Add timer for a command uid.
     * When list not contain any timer this new will be first with {@linkplain #DEFAULT_TIMEOUT},
     * else it gets {@linkplain #DEFAULT_TIMEOUT} minus the sum of remaining times
     * @param uid - command uid of the new timer
     */
    public void add(Long uid) {
        logger.verbose("---> add()");
        synchronized (pendingTimers) {
            if (!pendingTimers.isEmpty()) {
                long sumRsp = sumRemainingTime();
                // This gives an absolute expiry of DEFAULT_TIMEOUT ticks. With DEFAULT_TIMEOUT 10
                // and entries 4 and 3 pending, the new entry gets 3 and expires 10 ticks from now.
                Long responseTime = DEFAULT_TIMEOUT - sumRsp;
                logger.debug("add: new delegate [" + uid + "] response time = " + responseTime);
                TimedValue timedValue = new TimedValue(uid, responseTime);
                pendingTimers.add(timedValue);
            } else {
                TimedValue timedValue = new TimedValue(uid, DEFAULT_TIMEOUT);
                pendingTimers.add(timedValue);
                logger.debug("add: add first delegate [" + uid + "] response time " +  timedValue.getExpiry());
            }
        }
        logger.verbose("<--- add() ");
    }

    /**
     * Clear all registered timers.
     */
    public void clearAll() {
        logger.debug("clearAll: ");
        synchronized (pendingTimers) {
            pendingTimers.clear();
        }
    }

    /**
     * Method which count all timeout of saved timers
     * @return long value of sum of all timers
     */
    public final long sumRemainingTime() {
        // The sum of the deltas is the number of ticks until the last entry expires.
        long sum = 0;
        synchronized (pendingTimers) {
            for (TimedValue value : pendingTimers) {
                sum = sum + value.getExpiry();
            }
        }
        return sum;
    }

    /**
     * Remove timer of a command uid; its remaining time is added to the next timer
     * @param uid - command uid of the timer to remove
     */
    public void remove(long uid) {
        logger.debug("---> remove()");
        synchronized (pendingTimers) {
            for (int x = 0; x < pendingTimers.size(); x++) {
                TimedValue current = pendingTimers.get(x);
                if (current.getTime() == uid) {
                    logger.debug("remove: i = " + x + " size = " + pendingTimers.size());
                    // The removed delta is added to the next entry so later timers keep their
                    // absolute expiry. Deltas 4 and 6 become a single 10 after the first is
                    // removed.
                    if (pendingTimers.size() > x + 1) {
                        TimedValue nextTimer = pendingTimers.get(x + 1);
                        Long value = current.getExpiry() + nextTimer.getExpiry();
                        nextTimer.setExpiry(value);
                        logger.debug("remove: next Response Time is " + nextTimer.getExpiry());
                    }
                    if (pendingTimers.size() > x) {
                        pendingTimers.remove(x);
                        logger.debug("removed element [" + uid + "]");
                    }
                }
            }
        }
        logger.debug("<--- remove() ");
    }
}
