package app.core;

import app.model2.ObloDevice;

import app.model2.ZoneMember;
import app.model2.ZoneRegistry;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import collections.CollectionFactory;
import maps.MutableLookupMap;
import sortablelist.FunctionalList;

/**
 * Static helpers over ZoneMember maps. Zone types fall into disjoint ranges: primary 0-3,
 * secondary 50-55, tertiary 100-104, device 200-218. Other values match no category.
 */
public final class DeviceTreeUtils {

    /**
     * Attaches a node to its parent in the tree.
     *
     * @param current       the node to attach
     * @param deviceMap     map of all nodes indexed by ID
     * @param orphans       list to collect nodes that couldn't be attached (may be null)
     */
    public static void attachToParent(ZoneMember current,
                                      Map<Integer, ZoneMember> deviceMap,
                                      List<ZoneMember> orphans) {
        Integer parentId = current.getParentZoneId();

        // The parent must already be indexed. Otherwise the node goes to orphans, or is dropped
        // when orphans is null.
        if (deviceMap.containsKey(parentId)) {
            ZoneMember parent = deviceMap.get(parentId);
            current.copyParentZone(parent);
            // Entries are keyed by child id, so attaching the same id again replaces the earlier
            // entry.
            parent.getChildZoneMembers().put(current.getId(), new ZoneMember(current, false));
        } else if (orphans != null) {
            orphans.add(current);
        }
    }

    /**
     * Recursively collects the given ID and all its ancestor IDs, stopping at the root sentinel.
     *
     * @param entityMap the complete map of devices
     * @param entityId  starting entity ID
     * @param ancestors set to store ancestor IDs
     * @return the populated set of ancestor IDs
     */
    public static Set<Integer> collectAncestorIds(
            MutableLookupMap<Integer, ZoneMember> entityMap,
            Integer entityId,
            Set<Integer> ancestors) {

        // Stops at the sentinel without adding it. Every other id is added, even one missing from
        // the map, which then ends the walk.
        if (ObloDevice.DEFAULT_SORT_ORDER.equals(entityId)) return ancestors;

        ancestors.add(entityId);
        ZoneMember entity = entityMap.get(entityId);
        if (entity != null) {
            collectAncestorIds(entityMap, entity.getParentZoneId(), ancestors);
        }
        return ancestors;
    }

    /**
     * Determines if a zone has a primary type.
     *
     * @param item the zone to check
     * @return true if the zone has a primary type
     */
    public static boolean hasPrimaryType(ZoneMember item) {
        if (item == null) return false;
        return item.getZType() != null && isPrimaryType(item.getZType());
    }

    /**
     * Partitions a list of devices into zone groups, categorized by zone type.
     *
     * @param devices the list of devices to partition
     * @param group   the target ZoneRegistry to populate
     * @return the populated group
     */
    public static ZoneRegistry partitionNodes(
            List<ZoneMember> devices,
            ZoneRegistry group) {

        // The type ranges don't overlap, so each member lands in at most one bucket. Only zoneList
        // is sorted afterwards; the other buckets keep input order.
        for (ZoneMember zone : devices) {
            // Members without a zType are skipped and land in no bucket.
            if (zone.getZType() == null) continue;

            int zType = zone.getZType();
            ZoneMember current = new ZoneMember(zone, true);

            if (isPrimaryType(zType)) {
                group.zoneMembers.add(current);

            } else if (isTertiaryType(zType)) {
                // Removing through the iterator avoids ConcurrentModificationException. Children
                // kept are those with a null value, a null type, or type 3.
                Iterator<Map.Entry<Integer, ZoneMember>> iterator = current.getChildZoneMembers().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ZoneMember> entry = iterator.next();
                    if (entry.getValue() != null
                            && entry.getValue().getType() != null
                            && entry.getValue().getType() != 3) {
                        iterator.remove();
                    }
                }
                group.zoneList.add(current);

            } else if (isDeviceType(zType)) {
                group.zoneMembersByParent.put(current.getId(), current);

            } else if (isSecondaryType(zType)) {
                group.zoneMembersById.put(current.getId(), current);
            }
        }

        // Sort all by name
        group.zoneList.sort((a, b) -> compareByName(a, b));
        return group;
    }

    /**
     * Counts the number of zones with a specific type.
     *
     * @param zoneType    the type to count
     * @param deviceCarrier the map of all zones
     * @return the count of zones with the specified type
     */
    public static int countByType(int zoneType, MutableLookupMap<Integer, ZoneMember> deviceCarrier) {
        if (deviceCarrier == null) return 0;
        int count = 0;
        for (ZoneMember zone : deviceCarrier) {
            if (zone.getType() != null && zone.getType() == zoneType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects all zones with a specific type into the given list.
     *
     * @param zoneType      the type to collect
     * @param deviceCarrier the map of all zones
     * @param result        the list to fill, cleared first (a new one is created if null)
     * @return the list of zones with the specified type
     */
    public static FunctionalList<ZoneMember> collectByType(int zoneType,
                                                           MutableLookupMap<Integer, ZoneMember> deviceCarrier,
                                                           FunctionalList<ZoneMember> result) {
        // Reuses the caller's list after clearing it, so its earlier contents are lost.
        if (result == null) {
            result = CollectionFactory.createList();
        } else {
            result.clear();
        }
        for (ZoneMember zone : deviceCarrier) {
            if (zone.getType() == zoneType) {
                result.add(zone);
            }
        }
        return result;
    }

    /**
     * Recursively collects ancestor IDs starting from a given zone.
     *
     * @param id        the starting zone ID
     * @param tree      the map of all zones
     * @param ancestors set to store ancestor IDs (may be null)
     * @return the set of ancestor IDs
     */
    public static Set<Integer> collectAncestors(Integer id, MutableLookupMap<Integer, ZoneMember> tree, Set<Integer> ancestors) {
        if (ancestors == null) {
            ancestors = new HashSet<>();
        }
        if (tree.containsKey(id)) {
            // The walk starts from the parent, so id itself is not in the result. An unknown id
            // returns the set unchanged.
            return collectAncestorIds(tree, tree.get(id).getParentZoneId(), ancestors);
        }
        return ancestors;
    }

    /**
     * Builds a hierarchical tree of zone members from layout definitions.
     *
     * @param rawNodes      the raw layout nodes
     * @param rawParentNode the parent layout node
     * @param deviceRegistry map to store the built tree
     */
    public static void buildTree(
            List<ZoneLayout> rawNodes,
            ZoneLayout rawParentNode,
            MutableLookupMap<Integer, ZoneMember> deviceRegistry) {

        for (ZoneLayout raw : rawNodes) {
            // An id already registered is not rebuilt and its children are not walked again; only
            // its parent is updated. Duplicate ids in the layout therefore keep the first subtree.
            if (!deviceRegistry.containsKey(raw.getId())) {
                ZoneMember partition = new ZoneMember(raw, rawParentNode, true);
                deviceRegistry.put(raw.getId(), partition);

                List<ZoneLayout> children = raw.getChildren();
                if (children != null && !children.isEmpty()) {
                    buildTree(children, raw, deviceRegistry);
                }
            } else {
                deviceRegistry.get(raw.getId()).applyParentZone(rawParentNode);
            }
        }
    }

    /**
     * Indexes a list of nodes by ID and attaches them to their parents.
     *
     * @param tree         the list of nodes to index
     * @param deviceCarrier map to store the indexed nodes
     */
    public static void indexNodes(List<ZoneMember> tree, Map<Integer, ZoneMember> deviceCarrier) {
        // Two passes let a child listed before its parent still be attached once the parent is
        // indexed. Anything unresolved after the second pass stays unattached.
        List<ZoneMember> delayed = new ArrayList<>();
        for (ZoneMember zone : tree) {
            deviceCarrier.put(zone.getId(), zone);
            attachToParent(zone, deviceCarrier, delayed);
        }
        for (ZoneMember zone : delayed) {
            attachToParent(zone, deviceCarrier, null);
        }
    }

    /**
     * Finds a primary node in a zone map.
     *
     * @param devices the map of devices to search
     * @return the primary node, or null if none found
     */
    public static ZoneMember findPrimaryNode(MutableLookupMap<Integer, ZoneMember> devices) {
        // Returns the first match in map iteration order, or null.
        for (Map.Entry<Integer, ZoneMember> entry : devices.entrySet()) {
            ZoneMember zone = entry.getValue();
            if (zone.getZType() != null && isPrimaryType(zone.getZType())) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Finds the root node of a zone tree.
     *
     * @param id      the starting zone ID
     * @param devices the map of all devices
     * @return the root zone, or null if not found
     */
    public static ZoneMember findRootNode(Integer id, MutableLookupMap<Integer, ZoneMember> devices) {
        if (devices.containsKey(id)) {
            ZoneMember zone = devices.get(id);
            // Climbs while both parent id and parent zType are set. If a parent id is missing from
            // the map, the whole call returns null rather than the last node reached.
            if (zone.getParentZoneId() != null && zone.getParentZoneZType() != null) {
                return findRootNode(zone.getParentZoneId(), devices);
            } else {
                return zone;
            }
        }
        return null;
    }

    /**
     * Checks if a zone type is a secondary type (50-55).
     */
    public static boolean isSecondaryType(int zType) {
        return zType >= 50 && zType <= 55;
    }

    /**
     * Checks if a tree has a partition B (tertiary zones).
     *
     * @param tree the tree to check
     * @return true if the tree has tertiary zones
     */
    public static boolean hasPartitionB(MutableLookupMap<Integer, ZoneMember> tree) {
        // Partitions the whole tree on every call, so the cost grows with tree size.
        ZoneRegistry partition = new ZoneRegistry();
        partitionNodes(tree.valuesAsList(), partition);
        return partition.zoneList.size() > 0;
    }

    /**
     * Checks if a zone type is a tertiary type (100-104).
     */
    public static boolean isTertiaryType(int zType) {
        return zType >= 100 && zType <= 104;
    }

    /**
     * Checks if a zone type is a primary type (0-3).
     */
    public static boolean isPrimaryType(int zType) {
        return zType >= 0 && zType <= 3;
    }

    /**
     * Checks if a tree partition needs restructuring.
     *
     * @param tree the tree to check
     * @return true if restructuring is needed
     */
    public static boolean needsRestructure(MutableLookupMap<Integer, ZoneMember> tree) {
        ZoneRegistry partition = new ZoneRegistry();
        partitionNodes(tree.valuesAsList(), partition);
        // True when the first primary zone has no children, or when no device-type zone exists at
        // all.
        return (!partition.zoneMembers.isEmpty() && partition.zoneMembers.get(0).getChildZoneMembers().size() == 0)
                || partition.zoneMembersByParent.size() == 0;
    }

    /**
     * Checks if a zone type is a device type (200-218).
     */
    public static boolean isDeviceType(int zType) {
        return zType >= 200 && zType <= 218;
    }

    /**
     * Compares two zones by name, ignoring case.
     */
    public static int compareByName(ZoneMember first, ZoneMember second) {
        // Both names must be non-null.
        return first.getName().compareToIgnoreCase(second.getName());
    }

    /**
     * Removes a descendant zone from the tree (recursive, up to maxLevel depth).
     *
     * @param parentMap the map of the parent zone
     * @param levelId   the ID of the zone to remove
     * @param maxLevel  the maximum recursion depth
     * @param potentialChildren passed on unchanged to the recursive calls
     * @return true if a zone was removed
     */
    public static boolean removeDescendant(MutableLookupMap<Integer, ZoneMember> parentMap,
                                           int levelId,
                                           int maxLevel,
                                           Set<Integer> potentialChildren) {
        if (parentMap == null) return false;
        for (ZoneMember member : parentMap) {
            if (member.getChildZoneMembers() != null && member.getChildZoneMembers().containsKey(levelId)) {
                member.getChildZoneMembers().removeKey(levelId);
                return true;
            } else if (member.getChildZoneMembers() != null && maxLevel > 1) {
                if (removeDescendant(member.getChildZoneMembers(), levelId, maxLevel - 1, potentialChildren)) {
                    return true;
                }
            }
        }
        return false;
    }

}
