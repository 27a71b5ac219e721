/*
 * Keeps one shared, mutable record of a Wi-Fi configuration run's report fields. A run calls
 * resetConfigData, fills fields through chained setters, and toString renders them as one
 * JSON-style string. Every caller of getInstance shares the same object, so a reset clears fields
 * for all of them.
 */
package com.lorreno.opensdk.data;

/**
 * Process-wide record of the last Wi-Fi configuration run for the usage report: mode, device,
 * client environment, begin and end time, result code and time taken. The setters return this,
 * so calls can be chained.
 */
public class ConfigData {

    /**
     * Must stay volatile for the double-checked locking in getInstance, so another thread cannot
     * see a partly built object.
     */
    private static volatile ConfigData instance = null;

    private String configMode;
    private String did;
    private String clientNetwork;
    private String mobileVersion;
    private String beginTime;
    private String endTime;
    private String code;
    private String consume;

    private ConfigData() {
    }

    public static ConfigData getInstance() {
        // The unlocked check skips synchronisation once the instance exists.
        if (instance == null) {
            synchronized (ConfigData.class) {
                // Checked again under the lock, because two threads may both have passed the first
                // check; only the first of them creates the object.
                if (instance == null) {
                    instance = new ConfigData();
                }
            }
        }
        return instance;
    }

    /**
     * Clears every field for a new run.
     */
    public synchronized ConfigData resetConfigData() {
        // Returns this so a run can begin as getInstance().resetConfigData().setConfigMode(...).
        configMode = null;
        did = null;
        clientNetwork = null;
        mobileVersion = null;
        beginTime = null;
        endTime = null;
        code = null;
        consume = null;
        return this;
    }

    public ConfigData setConfigMode(String configMode) {
        this.configMode = configMode;
        return this;
    }

    public ConfigData setDid(String did) {
        this.did = did;
        return this;
    }

    public ConfigData setClientNetwork(String clientNetwork) {
        this.clientNetwork = clientNetwork;
        return this;
    }

    public ConfigData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return this;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public ConfigData setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public ConfigData setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ConfigData setCode(String code) {
        this.code = code;
        return this;
    }

    public ConfigData setConsume(String consume) {
        this.consume = consume;
        return this;
    }

    @Override
    public String toString() {
        // Values are joined as they are, each inside quotes, so a field never set comes out as the
        // text null, for example "code":"null".
        return "{\"configMode\":\"" + configMode + "\", \"did\":\"" + did + "\", \"clientNetwork\":\"" + clientNetwork
                + "\", \"mobileVersion\":\"" + mobileVersion + "\", \"beginTime\":\"" + beginTime + "\", \"endTime\":\""
                + endTime + "\", \"code\":\"" + code + "\", \"consume\":\"" + consume + "\"}";
    }
}
