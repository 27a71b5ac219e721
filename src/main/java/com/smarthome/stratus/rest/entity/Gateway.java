/*
 * Gson-mapped description of a smart-home gateway: identity, model and firmware fields, owner,
 * connection status, progress flags for installation, backup restore and replacement, and a nested
 * thread configuration. Most fields have a plain getter and setter pair, so an instance is filled
 * either by deserialization or by callers one field at a time. The public fields ipAddress and
 * logger carry no annotations and hold local state rather than JSON. Field initializers supply
 * defaults that remain whenever Gson constructs the object through the no-argument constructor and
 * a key is missing.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.mqtt.responses.gateway.ThreadConfig;
import com.smarthome.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class Gateway {
    /**
     * Holds the text "invalid" until a caller assigns an address; unannotated, so a Gson instance
     * that excludes unexposed fields ignores it.
     */
    public String ipAddress = "invalid";
    /**
     * Logger created per instance; public and final, and printed by toString.
     */
    public final Logger logger = Logger.create(Gateway.class);
    /**
     * Nested ThreadConfig; no getter or setter in this class exposes it, so only Gson reads or
     * writes it.
     */
    @Expose
    @SerializedName("thread")
    private ThreadConfig thread;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("serialNumber")
    private String serialNumber;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("secureId")
    private String secureId;
    @Expose
    @SerializedName("currentFWModel")
    private String currentFWModel;
    @Expose
    @SerializedName("currentFWVersion")
    private String currentFWVersion;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("hardwareId")
    private String hardwareId;
    @Expose
    @SerializedName("manufacturer")
    private String manufacturer;
    @Expose
    @SerializedName("oui")
    private String oui;
    /**
     * Boxed, so a missing __v key leaves null; it has no accessor and toString shows it as V.
     */
    @Expose
    @SerializedName("__v")
    private Integer version;
    @Expose
    @SerializedName("connectionStatus")
    private String connectionStatus;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("staging")
    private String staging;
    /**
     * These Boolean wrappers stay null when the JSON omits the keys, so unboxing a getter result
     * needs a null check.
     */
    @Expose
    @SerializedName("installationInProgress")
    private Boolean installationInProgress;
    @Expose
    @SerializedName("backupRestoreInProgress")
    private Boolean backupRestoreInProgress;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("isAutomaticallyBackup")
    private Boolean automaticallyBackup;
    /**
     * Starts as an empty list, so a response without installations gives an empty list, not null;
     * an explicit JSON null still replaces it with null.
     */
    @Expose
    @SerializedName("installations")
    private List<Object> installations = new ArrayList<>();
    /**
     * -1 is kept when subscriptionLockMode is absent from the JSON, so a missing key stays
     * distinguishable from a sent 0.
     */
    @Expose
    @SerializedName("subscriptionLockMode")
    private int subscriptionLockMode = -1;
    /**
     * Starts false, so getReplacementInProgress returns false rather than null when the key is
     * missing.
     */
    @Expose
    @SerializedName("replacementInProgress")
    private Boolean replacementInProgress = false;
    /**
     * Primitive ints, so a missing operationMode or bridgeConnectionType key leaves 0.
     */
    @Expose
    @SerializedName("operationMode")
    private int operationMode;
    @Expose
    @SerializedName("bridgeConnectionType")
    private int bridgeConnectionType;

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCurrentFWModel(String currentFWModel) {
        this.currentFWModel = currentFWModel;
    }

    public void setCurrentFWVersion(String currentFWVersion) {
        this.currentFWVersion = currentFWVersion;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstallationInProgress(Boolean installationInProgress) {
        this.installationInProgress = installationInProgress;
    }

    /**
     * Stores the given list itself; later changes by the caller are visible through
     * getInstallations.
     */
    public void setInstallations(List<Object> installations) {
        this.installations = installations;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOui(String oui) {
        this.oui = oui;
    }

    public void setSecureId(String secureId) {
        this.secureId = secureId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStaging(String staging) {
        this.staging = staging;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getAutomaticallyBackup() {
        return automaticallyBackup;
    }

    public void setAutomaticallyBackup(Boolean automaticallyBackup) {
        this.automaticallyBackup = automaticallyBackup;
    }

    public Boolean getBackupRestoreInProgress() {
        return backupRestoreInProgress;
    }

    public int getBridgeConnectionType() {
        return bridgeConnectionType;
    }

    public int getSubscriptionLockMode() {
        return subscriptionLockMode;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public String getCreated() {
        return created;
    }

    public String getCurrentFWModel() {
        return currentFWModel;
    }

    public String getCurrentFWVersion() {
        return currentFWVersion;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getId() {
        return id;
    }

    public Boolean getInstallationInProgress() {
        return installationInProgress;
    }

    public List<Object> getInstallations() {
        return installations;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOui() {
        return oui;
    }

    public Boolean getReplacementInProgress() {
        return replacementInProgress;
    }

    public String getSecureId() {
        return secureId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getStaging() {
        return staging;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setBridgeConnectionType(int bridgeConnectionType) {
        this.bridgeConnectionType = bridgeConnectionType;
    }

    /**
     * Takes a boxed Integer that is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public void setSubscriptionLockMode(Integer subscriptionLockMode) {
        this.subscriptionLockMode = subscriptionLockMode;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * Prints every field except thread, operationMode and bridgeConnectionType, and includes the
     * logger and ipAddress; subscriptionLockMode shows as cloudSubscriptionLockMode.
     */
    @Override
    public String toString() {
        return "Gateway{" + "ipAddress='" + ipAddress + '\'' + ", mLogger=" + logger + ", Id='" + id + '\''
                + ", model='" + model + '\'' + ", serialNumber='" + serialNumber + '\'' + ", name='" + name + '\''
                + ", secureId='" + secureId + '\'' + ", currentFWModel='" + currentFWModel + '\''
                + ", currentFWVersion='" + currentFWVersion + '\'' + ", type='" + type + '\'' + ", hardwareId='" + hardwareId
                + '\''
                + ", manufacturer='" + manufacturer + '\'' + ", oui='" + oui + '\'' + ", V=" + version + ", connectionStatus='"
                + connectionStatus + '\''
                + ", userId='" + userId + '\'' + ", staging='" + staging + '\'' + ", installationInProgress="
                + installationInProgress + ", backupRestoreInProgress=" + backupRestoreInProgress + ", created='"
                + created + '\'' + ", isAutomaticallyBackup=" + automaticallyBackup + ", installations=" + installations
                + ", cloudSubscriptionLockMode=" + subscriptionLockMode + ", replacementInProgress="
                + replacementInProgress + '}';
    }
}
