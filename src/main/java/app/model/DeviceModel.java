/*
 * Flat model of a ZoneMember tagged with a device class, with conversions both ways. The
 * ZoneMember constructor copies its fields across and joins the available controllers' types into
 * the comma-separated linkedIds string, which parseLinkedIds splits back into integers; toEntities
 * hands each model to the ZoneMember constructor.
 */
package app.model;

import app.model2.AvailableController;
import app.model2.ZoneMember;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceModel {
    public String deviceClass;
    public Integer typeId;
    public String name;
    public Integer locationId;
    public Integer groupId;
    public Integer stateId;
    public Integer index;
    public String linkedIds;

    public List<Integer> parseLinkedIds() {
        // linkedIds must be non-null, as the ZoneMember constructor guarantees. An empty string
        // gives null rather than an empty list; "3,7" gives [3, 7], and a non-numeric part throws
        // NumberFormatException.
        if (linkedIds.equals("")) {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        String[] parts = linkedIds.split(",");
        for (String part: parts) {
            result.add(Integer.valueOf(part));
        }
        return result;
    }

    public DeviceModel() {
        // Defaults mark an unset model: empty class, typeId -1, every other field null.
        deviceClass = "";
        typeId = -1;
    }

    public DeviceModel(ZoneMember entity, String deviceClass) {
        this.typeId = entity.getId();
        this.name = entity.getName();
        this.locationId = entity.getType();
        this.groupId = entity.getControllerType();
        this.stateId = entity.getZType();

        List<AvailableController> availableControllers = entity.getAvailableControllers();
        // Controller types 4 and 9 become "4,9"; a null or empty list becomes "", which
        // parseLinkedIds reads as null.
        if (availableControllers != null && !availableControllers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < availableControllers.size(); i++) {
                sb.append(availableControllers.get(i).getType());

                if (i < availableControllers.size() - 1) {
                    sb.append(",");
                }
            }
            this.linkedIds = sb.toString();
        }
        else {
            this.linkedIds = "";
        }

        this.index = entity.getParentZoneId();
        this.deviceClass = deviceClass;
    }

    public static DeviceModel[] toDeviceModels(Collection<ZoneMember> entities, String deviceClass) {
        List<DeviceModel> models = new ArrayList<>();

        // A null collection gives an empty array, never null; toEntities likewise returns an empty
        // list for null input.
        if (entities == null) {
            return models.toArray(new DeviceModel[0]);
        }

        for (ZoneMember entity: entities) {
            models.add(new DeviceModel(entity, deviceClass));
        }
        return models.toArray(new DeviceModel[0]);
    }

    public static List<ZoneMember> toEntities(List<DeviceModel> models) {
        List<ZoneMember> entities = new ArrayList<>();

        if (models != null) {
            for (DeviceModel model : models) {
                entities.add(new ZoneMember(model));
            }
        }
        return entities;
    }


}
