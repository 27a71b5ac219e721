/*
 * Groups CollectionStatus entries under a name, with exclusive, editable and automatic flags, an
 * id and an optional RuleStatus with its inRule flag. It is built either from explicit values or
 * from a ZoneEntry. The ZoneEntry path maps zone flags onto the fields, wraps each device as a
 * CollectionStatus and leaves id and exclusive null. clone rebuilds the status list from clones of
 * each entry, so the copy shares no CollectionStatus objects with the original. Equality is by id
 * when there is one, and otherwise by object identity.
 */
package app.automation;

import app.smarthome.model.Device2;
import app.smarthome.model.Zone;
import app.smarthome.model.ZoneEntry;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public class RuleStatusCollection implements Cloneable {

    public String name;
    public Boolean exclusive;
    /**
     * Set together with inRule through setRuleStatus; it is null until that call.
     */
    public RuleStatus ruleStatus;


    public Boolean getAutomatic()
    {
        return automatic;
    }

    public Boolean automatic;
    public Boolean editable;

    public Boolean getEditable()
    {
        return editable;
    }

    public boolean isInRule()
    {
        return inRule;
    }

    /**
     * Plain field written by setRuleStatus or the ZoneEntry constructor.
     */
    public boolean inRule;
    public Integer id;
    public FunctionalList<CollectionStatus> statuses;

    public RuleStatusCollection( String name, Boolean exclusive, Boolean editable, Boolean automatic, final Integer id, FunctionalList<CollectionStatus> statuses )
    {
        this.name = name;
        this.exclusive = exclusive;
        this.editable = editable;
        this.automatic = automatic;
        this.id = id;
        this.statuses = statuses;
    }

    @Override
    public Object clone()
    {
        // The constructor briefly receives the original list; it is replaced right below by a list
        // of clones, so the copy does not share entries.
        RuleStatusCollection statusCollection = new RuleStatusCollection(name, exclusive, editable, automatic, id, statuses);
        FunctionalList<CollectionStatus> statuses = CollectionFactory.create();
        for(CollectionStatus status : this.statuses)
        {
            statuses.add((CollectionStatus) status.clone());
        }
        statusCollection.setStatuses(statuses);
        // With no rule status, inRule is not copied and stays false in the copy even if it was
        // true here.
        if ( ruleStatus != null )
        {
            statusCollection.setRuleStatus(inRule, ruleStatus.clone());
        }

        return statusCollection;
    }

    public RuleStatusCollection(ZoneEntry zoneEntry)
    {
        this.statuses = CollectionFactory.create();
        Zone zone = zoneEntry.zone;
        // id and exclusive stay null on this path, so equals falls back to identity for such
        // collections.
        this.name = zone.name;
        // Zone flags map as: visibleFlag becomes editable, enabledFlag becomes automatic and
        // bypassedFlag becomes inRule.
        this.editable = zone.visibleFlag;
        this.automatic = zone.enabledFlag;
        this.inRule = zone.bypassedFlag;
        for(Device2 device : zoneEntry.devices)
        {
            statuses.add(new CollectionStatus(device));
        }
    }

    @Override
    public boolean equals( Object o )
    {
        // Equality is by id (identity when id is null); null gives false, and another type throws ClassCastException.
        if(o != null){
            Integer objectId = ((RuleStatusCollection) o).getId();
            return id != null ? id.equals(objectId) : this == o;
        }
        return false;
    }

    /**
     * The collection's category (its name, e.g. "miscellaneous").
     */
    public String getCategory()
    {
        return name;
    }

    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public RuleStatus getRuleStatus()
    {
        return ruleStatus;
    }

    public FunctionalList<CollectionStatus> getStatuses()
    {
        return statuses;
    }

    public void setRuleStatus(boolean inRule, RuleStatus ruleStatus)
    {
        this.inRule = inRule;
        // Sets both fields in one call so the flag and the status change together.
        this.ruleStatus = ruleStatus;
    }

    @Override
    public String toString()
    {
        // The status list and the rule status are left out of the text.
        return "RuleStatusCollection{" + "name='" + name + '\'' +
                ", id=" + id +
                ", exclusive=" + exclusive +
                ", automatic=" + automatic +
                ", editable=" + editable +
                '}';
    }

    public void setStatuses( FunctionalList<CollectionStatus> statuses )
    {
        this.statuses = statuses;
    }
}
