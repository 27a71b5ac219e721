/*
 * Keeps one process-wide list of RoomType entries, each pairing an icon, a localized name and a
 * type code. The list is built from application resources when the class loads. All callers share
 * the same RoomType objects, so their selected flags are shared state that clearOtherSelections
 * and each caller update in place. Lookups by code fall back to a default icon.
 */
package rooms;

import app.res.ResourceIds4;
import app.res.StringIds2;

import android.content.res.Resources;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public class RoomTypes {
    /**
     * Read at class load, so the application context must already exist when RoomTypes is first
     * used. This field is initialized before the static block, so populateRoomTypes can use it.
     */
    public static Resources resources = SmartHomeApplication.getAppContext().getResources();
    public static FunctionalList<RoomType> roomTypes = CollectionFactory.createList();

    static {
        // populateRoomTypes is public, and each extra call appends another 18 entries.
        populateRoomTypes();
    }

    public static void populateRoomTypes() {
        // The default entry, 211, comes first. The 18 entries use each code from 201 to 218
        // exactly once.
        roomTypes.add(new RoomType(ResourceIds4.ic_placeholder_add, resources.getString(StringIds2.room_type_default), 211));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_bathroom, resources.getString(StringIds2.room_type_bathroom), 208));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_bedroom, resources.getString(StringIds2.room_type_bedroom), 202));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_childs_room, resources.getString(StringIds2.room_type_childs_room), 201));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_christmas_room, resources.getString(StringIds2.room_type_christmas_room), 203));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_dressing_room, resources.getString(StringIds2.room_type_dressing_room), 204));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_entry, resources.getString(StringIds2.room_type_entry), 205));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_garage, resources.getString(StringIds2.room_type_garage), 206));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_garden, resources.getString(StringIds2.room_type_garden), 207));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_kids_playroom, resources.getString(StringIds2.room_type_kids_playroom), 209));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_kitchen, resources.getString(StringIds2.room_type_kitchen), 210));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_livingroom, resources.getString(StringIds2.room_type_livingroom), 212));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_lounge, resources.getString(StringIds2.room_type_lounge), 213));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_office, resources.getString(StringIds2.room_type_office), 214));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_diningroom, resources.getString(StringIds2.room_type_diningroom), 215));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_poolroom, resources.getString(StringIds2.room_type_poolroom), 216));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_storage, resources.getString(StringIds2.room_type_storage), 217));
        roomTypes.add(new RoomType(ResourceIds4.ic_room_terrace, resources.getString(StringIds2.room_type_terrace), 218));
    }

    public static boolean matchesType(int roomType, RoomType type) {
        return type.getType() == roomType;

    }

    public static FunctionalList<RoomType> getRoomTypes() {
        return roomTypes;
    }

    /**
     * Finds the entry with the code. When findFirst yields null, the ic_room_default icon is
     * returned instead.
     */
    public static int getIconResIdForType(int roomType) {
        RoomType wResult = roomTypes.findFirst(type -> matchesType(roomType, type));
        return wResult!=null?wResult.getIconResId():ResourceIds4.ic_room_default;
    }

    /**
     * Clears every entry whose code differs from the given one. Entries with the same code,
     * including the argument itself, keep their flag.
     */
    public static void clearOtherSelections(RoomType roomType) {
        for (RoomType type : roomTypes) {
            if (type.getType() != roomType.getType()) {
                type.setSelected(false);
            }
        }
    }
}
