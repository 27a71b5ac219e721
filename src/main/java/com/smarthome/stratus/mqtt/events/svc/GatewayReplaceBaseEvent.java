/*
 * Models the JSON payload shared by the gateway replacement operation events. The base class maps
 * each top-level key to a field with a getter and setter. Five static nested classes model the
 * data and retryOptions objects, the elements of the taskList and taskLog arrays, and the
 * taskOptions object. GatewayReplaceStartedEvent, GatewayReplaceUpdatedEvent and
 * GatewayReplaceFinishedEvent extend it and pass themselves whole to their own EventProcessor
 * callback, so the processor reads state through the getters. Every field is a boxed type or a
 * reference, so an absent key shows as null rather than zero or false.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class GatewayReplaceBaseEvent extends BaseEvent {
    /**
     * Boxed Boolean: null when checkPassed is absent, so unboxing it into a boolean without a null
     * check throws NullPointerException.
     */
    @SerializedName("checkPassed")
    @Expose
    protected Boolean checkPassed;
    /**
     * Filled from the JSON key data, not from a key named gatewayReplaceObject.
     */
    @SerializedName("data")
    @Expose
    protected MqttGatewayReplaceObject gatewayReplaceObject;
    @SerializedName("initiator")
    @Expose
    protected String initiator;
    @SerializedName("name")
    @Expose
    protected String name;
    @SerializedName("retryOptions")
    @Expose
    protected MqttRetryOptions retryOptions;
    @SerializedName("serviceEmploying")
    @Expose
    protected String serviceEmploying;
    /**
     * Kept as the raw string; no enum conversion happens here, unlike change_type in
     * ScenarioChangedEvt.
     */
    @SerializedName("status")
    @Expose
    protected String status;
    /**
     * Null, not an empty list, when the array is missing; each element becomes an MqttTaskList.
     */
    @SerializedName("taskList")
    @Expose
    protected ArrayList<MqttTaskList> taskList;
    /**
     * Like taskList, this is null when absent, and each element becomes an MqttTaskLog.
     */
    @SerializedName("taskLog")
    @Expose
    protected ArrayList<MqttTaskLog> taskLog;
    /**
     * value = "taskOptions" is the same mapping as the plain form used on the other fields.
     */
    @SerializedName(value = "taskOptions")
    @Expose
    protected MqttTaskOptions taskOptions;

    /**
     * On the base class this does nothing; the three replacement event subclasses override it to
     * route themselves to their own callback.
     */
    @Override
    public void process(EventProcessor processor) {

    }

    public Boolean getCheckPassed() {
        return checkPassed;
    }

    public MqttGatewayReplaceObject getGatewayReplaceObject() {
        return gatewayReplaceObject;
    }

    public String getInitiator() {
        return initiator;
    }

    public String getName() {
        return name;
    }

    public MqttRetryOptions getRetryOptions() {
        return retryOptions;
    }

    public String getServiceEmploying() {
        return serviceEmploying;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * event.
     */
    public ArrayList<MqttTaskList> getTaskList() {
        return taskList;
    }

    public ArrayList<MqttTaskLog> getTaskLog() {
        return taskLog;
    }

    public MqttTaskOptions getTaskOptions() {
        return taskOptions;
    }

    /**
     * Setters replace fields in place with no checks, so together with the getters they let a
     * caller build or alter an event after parsing.
     */
    public void setCheckPassed(Boolean checkPassed) {
        this.checkPassed = checkPassed;
    }

    public void setGatewayReplaceObject(MqttGatewayReplaceObject gatewayReplaceObject) {
        this.gatewayReplaceObject = gatewayReplaceObject;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRetryOptions(MqttRetryOptions retryOptions) {
        this.retryOptions = retryOptions;
    }

    public void setServiceEmploying(String serviceEmploying) {
        this.serviceEmploying = serviceEmploying;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskList(ArrayList<MqttTaskList> taskList) {
        this.taskList = taskList;
    }

    public void setTaskLog(ArrayList<MqttTaskLog> taskLog) {
        this.taskLog = taskLog;
    }

    public void setTaskOptions(MqttTaskOptions taskOptions) {
        this.taskOptions = taskOptions;
    }

    /**
     * Nested objects print through their own toString, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "GatewayReplaceBaseEvent{" +
                "initiator='" + initiator + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", checkPassed=" + checkPassed +
                ", serviceEmploying='" + serviceEmploying + '\'' +
                ", gatewayReplaceObject=" + gatewayReplaceObject +
                ", taskOptions=" + taskOptions +
                ", taskList=" + taskList +
                ", retryOptions=" + retryOptions +
                ", taskLog=" + taskLog +
                '}';
    }

    /**
     * Static so Gson can create it without an enclosing GatewayReplaceBaseEvent instance.
     */
    public static class MqttRetryOptions {
        /**
         * Both counts are boxed Integers stored as received; nothing here compares triedTimes with
         * maxTryTimes.
         */
        @SerializedName("maxTryTimes")
        @Expose
        private Integer maxTryTimes;
        @SerializedName("triedTimes")
        @Expose
        private Integer triedTimes;

        /**
         * A private no-argument constructor stops classes other than GatewayReplaceBaseEvent from
         * creating it with new, while Gson can still call it by reflection.
         */
        private MqttRetryOptions() {
            super();
        }

        public Integer getMaxTryTimes() {
            return maxTryTimes;
        }

        public Integer getTriedTimes() {
            return triedTimes;
        }

        public void setMaxTryTimes(Integer maxTryTimes) {
            this.maxTryTimes = maxTryTimes;
        }

        public void setTriedTimes(Integer triedTimes) {
            this.triedTimes = triedTimes;
        }

        @Override
        public String toString() {
            return "MqttRetryOptions{" +
                    "triedTimes=" + triedTimes +
                    ", maxTryTimes=" + maxTryTimes +
                    '}';
        }
    }

    /**
     * One entry of the taskLog array; each field is null when its key is absent.
     */
    public static class MqttTaskLog {
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("index")
        @Expose
        private Integer index;
        /**
         * Filled from the JSON key msg, stored under the name message.
         */
        @SerializedName("msg")
        @Expose
        private String message;
        @SerializedName("taskName")
        @Expose
        private String taskName;
        @SerializedName("taskStatus")
        @Expose
        private String taskStatus;

        /**
         * Private for the same reason as the MqttRetryOptions constructor.
         */
        private MqttTaskLog() {
            super();
        }

        public String getDescription() {
            return description;
        }

        public Integer getIndex() {
            return index;
        }

        public String getMessage() {
            return message;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        @Override
        public String toString() {
            return "MqttTaskLog{" +
                    "index=" + index +
                    ", message='" + message + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskStatus='" + taskStatus + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    /**
     * One element of the taskList array, pairing a task name with its index.
     */
    public static class MqttTaskList {
        @SerializedName("index")
        @Expose
        private Integer index;
        @Expose
        @SerializedName("name")
        private String name;

        /**
         * Same private no-argument constructor pattern as the other nested classes.
         */
        private MqttTaskList() {
            super();
        }

        public Integer getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "MqttTaskList{" +
                    "name='" + name + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * Progress counters as received, stored with no range check, so currentTaskIndex is not kept
     * below numberOfTasks and progress is not bounded here.
     */
    public static class MqttTaskOptions {
        @SerializedName("currentTask")
        @Expose
        private Integer currentTask;
        @SerializedName("currentTaskIndex")
        @Expose
        private Integer currentTaskIndex;
        @SerializedName("numberOfTasks")
        @Expose
        private Integer numberOfTasks;
        /**
         * Boxed Integer; unboxing a null progress into an int throws NullPointerException.
         */
        @SerializedName("progress")
        @Expose
        private Integer progress;

        private MqttTaskOptions() {
            super();
        }

        public Integer getCurrentTask() {
            return currentTask;
        }

        public Integer getCurrentTaskIndex() {
            return currentTaskIndex;
        }

        public Integer getNumberOfTasks() {
            return numberOfTasks;
        }

        public Integer getProgress() {
            return progress;
        }

        public void setCurrentTask(Integer currentTask) {
            this.currentTask = currentTask;
        }

        public void setCurrentTaskIndex(Integer currentTaskIndex) {
            this.currentTaskIndex = currentTaskIndex;
        }

        public void setNumberOfTasks(Integer numberOfTasks) {
            this.numberOfTasks = numberOfTasks;
        }

        public void setProgress(Integer progress) {
            this.progress = progress;
        }

        @Override
        public String toString() {
            return "MqttTaskOptions{" +
                    "numberOfTasks=" + numberOfTasks +
                    ", currentTask=" + currentTask +
                    ", currentTaskIndex=" + currentTaskIndex +
                    ", progress=" + progress +
                    '}';
        }
    }

    /**
     * Details of the replacement itself, read from the JSON data object.
     */
    public static class MqttGatewayReplaceObject {
        /**
         * The JSON key failedGtwSN fills failedGatewaySerialNumber and newGtwSN fills
         * newGatewaySerialNumber; matching is case-sensitive.
         */
        @SerializedName("failedGtwSN")
        @Expose
        private String failedGatewaySerialNumber;
        @SerializedName("newGtwSN")
        @Expose
        private String newGatewaySerialNumber;
        /**
         * reqUserId and userId are separate keys kept side by side; this class does not relate
         * them.
         */
        @SerializedName("reqUserId")
        @Expose
        private String reqUserId;
        /**
         * Read from the JSON key restorePoint and stored as a string under the name
         * restorePointId.
         */
        @SerializedName("restorePoint")
        @Expose
        private String restorePointId;
        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Boxed Boolean, null when the key is absent.
         */
        @SerializedName("userStartedReplace")
        @Expose
        private Boolean userStartedReplace;

        private MqttGatewayReplaceObject() {
            super();
        }

        public String getFailedGatewaySerialNumber() {
            return failedGatewaySerialNumber;
        }

        public String getNewGatewaySerialNumber() {
            return newGatewaySerialNumber;
        }

        public String getReqUserId() {
            return reqUserId;
        }

        public String getRestorePointId() {
            return restorePointId;
        }

        public String getUserId() {
            return userId;
        }

        public Boolean getUserStartedReplace() {
            return userStartedReplace;
        }

        public void setFailedGatewaySerialNumber(String failedGatewaySerialNumber) {
            this.failedGatewaySerialNumber = failedGatewaySerialNumber;
        }

        public void setNewGatewaySerialNumber(String newGatewaySerialNumber) {
            this.newGatewaySerialNumber = newGatewaySerialNumber;
        }

        public void setReqUserId(String reqUserId) {
            this.reqUserId = reqUserId;
        }

        public void setRestorePointId(String restorePointId) {
            this.restorePointId = restorePointId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserStartedReplace(Boolean userStartedReplace) {
            this.userStartedReplace = userStartedReplace;
        }

        @Override
        public String toString() {
            return "MqttGatewayReplaceObject{" +
                    "failedGatewaySerialNumber='" + failedGatewaySerialNumber + '\'' +
                    ", newGatewaySerialNumber='" + newGatewaySerialNumber + '\'' +
                    ", restorePointId='" + restorePointId + '\'' +
                    ", reqUserId='" + reqUserId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userStartedReplace=" + userStartedReplace +
                    '}';
        }
    }
}
