package com.lorreno.opensdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide count of the SDK interface calls between a begin and an end time, kept for the
 * usage report.
 */
public class InterfaceStatisticsData {

    private static volatile InterfaceStatisticsData instance = null;

    private final Map<String, Integer> map = new HashMap<>();
    private String beginTime;
    private String endTime;

    private InterfaceStatisticsData() {
    }

    public static InterfaceStatisticsData getInstance() {
        if (instance == null) {
            synchronized (InterfaceStatisticsData.class) {
                if (instance == null) {
                    instance = new InterfaceStatisticsData();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the call's count to the count kept for its interface name.
     */
    public synchronized void setCalls(Call call) {
        Integer count = map.get(call.getInterfaceName());
        map.put(call.getInterfaceName(), (count == null ? 0 : count) + call.getCount());
    }

    public synchronized Map<String, Integer> getMap() {
        return new HashMap<>(map);
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
