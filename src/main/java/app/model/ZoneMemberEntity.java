/*
 * Turns zone members into flat storage rows and back. The member constructor and fromZoneMembers
 * flatten each ZoneMember and stamp it with the given gateway serial. toZoneMembers rebuilds
 * members from the rows. The controller list is the only nested part: it is stored as Gson JSON
 * text and parsed back into a list of AvailableController. gatewaySn is not copied back onto the
 * rebuilt members.
 */
package app.model;

import app.model2.AvailableController;
import app.model2.ZoneMember;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One row of zoneMemberTable: a zone member (room, floor, device group ...) of one gateway. The key
 * is (gatewaySn, id).
 */
public class ZoneMemberEntity {
    public Integer id;

    public String gatewaySn;

    /**
     * The -1 default here, and on controllerType and zType, holds only for rows made by the
     * no-argument constructor; the member constructor overwrites all three, null included.
     */
    public Integer parentId = -1;

    public String name;

    public Integer type;

    public Integer controllerType = -1;

    public Integer zType = -1;

    /** The available controllers as JSON text. */
    public String availableControllers;

    public ZoneMemberEntity() {
    }

    public ZoneMemberEntity(ZoneMember member, String gatewaySn) {
        this.id = member.getId();
        this.gatewaySn = gatewaySn;
        this.parentId = member.getParentZoneId();
        this.name = member.getName();
        this.type = member.getType();
        this.controllerType = member.getControllerType();
        this.zType = member.zType;
        // A null list stays null rather than becoming the text "null", so toZoneMembers can skip
        // parsing it.
        this.availableControllers = member.getAvailableControllers() == null ? null
                : new Gson().toJson(member.getAvailableControllers());
    }

    public static ZoneMemberEntity[] fromZoneMembers(Collection<ZoneMember> members, String gatewaySn) {
        List<ZoneMemberEntity> rows = new ArrayList<>();
        for (ZoneMember member : members) {
            rows.add(new ZoneMemberEntity(member, gatewaySn));
        }
        // An empty collection gives an empty array, not null.
        return rows.toArray(new ZoneMemberEntity[0]);
    }

    public static List<ZoneMember> toZoneMembers(List<ZoneMemberEntity> rows) {
        List<ZoneMember> members = new ArrayList<>();
        for (ZoneMemberEntity row : rows) {
            ZoneMember member = new ZoneMember();
            member.id = row.id;
            member.setParentZoneId(row.parentId);
            member.setName(row.name);
            member.setType(row.type);
            member.controllerType = row.controllerType;
            member.setZType(row.zType);
            if (row.availableControllers != null) {
                // The anonymous TypeToken keeps the element type, so Gson builds
                // AvailableController objects rather than maps.
                member.availableControllers = new Gson().fromJson(row.availableControllers,
                        new TypeToken<List<AvailableController>>() { }.getType());
            }
            members.add(member);
        }
        return members;
    }
}
