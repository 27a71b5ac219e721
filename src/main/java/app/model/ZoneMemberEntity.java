package app.model;

/**
 * One row of zoneMemberTable: a zone member (room, floor, device group ...) of one gateway. The key
 * is (gatewaySn, id).
 */
public class ZoneMemberEntity {
    public Integer id;

    public String gatewaySn;

    public Integer parentId = -1;

    public String name;

    public Integer type;

    public Integer controllerType = -1;

    public Integer zType = -1;

    /** The available controllers as JSON text. */
    public String availableControllers;
}
