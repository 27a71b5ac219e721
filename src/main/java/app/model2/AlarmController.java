/*
 * Describes one alarm controller: its id, class name, status and a list of MQTT services. It is
 * made empty or from a DeviceWithServices record, whose device fields and unwrapped services are
 * copied in. Every instance creates its own logger, which toString also prints.
 */
package app.model2;

import app.database.EntityConverter;
import devicemodel.DeviceWithServices;
import collections.CollectionFactory;

import com.smarthome.stratus.mqtt.responses.ohm.MqttService;
import logging.Logger2;

import java.util.List;

public class AlarmController implements Comparable<AlarmController>{

    public final Logger2 logger = Logger2.forClass(AlarmController.class);

    public Integer status;
    /**
     * Stays -1 until set; the record constructor overwrites it with the device id.
     */
    public Integer id = -1;
    public String className;
    public List<MqttService> serviceList;

    public AlarmController() {
        // Creating the list here lets callers add services without a null check.
        serviceList = CollectionFactory.createList();
        logger.debug("ObloAlarmController: ");
    }

    public String getClassName() {
        return className;
    }

    public Integer getId() {
        return id;
    }

    public List<MqttService> getServiceList() {
        return serviceList;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setServiceList(List<MqttService> serviceList) {
        this.serviceList = serviceList;
    }

    public void setStatus(Integer status) {

        this.status = status;
    }

    @Override
    public String toString() {
        return "ObloAlarmController{" +
                "mLogger=" + logger +
                ", status=" + status +
                ", id=" + id +
                ", className='" + className + '\'' +
                ", serviceList=" + serviceList +
                '}';
    }

    @Override
    public int compareTo(AlarmController obj) {
        // Returns 0 for any argument, so any two controllers rank the same; a stable sort such as
        // Collections.sort keeps their existing order.
        return 0;
    }

    public AlarmController(DeviceWithServices deviceWithServices){
        serviceList = CollectionFactory.createList();

        id = deviceWithServices.device.deviceId;
        className = deviceWithServices.device.classname;
        status = deviceWithServices.device.status;
        // The services are unwrapped by EntityConverter and appended to the empty list created at
        // the top of this constructor.
        serviceList.addAll(EntityConverter.unwrapAll(deviceWithServices.services));
    }
}
