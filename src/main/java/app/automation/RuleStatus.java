/*
 * Holds one observable rule output: a name, a nullable boolean state, a resource id, a collection
 * name, an index and an inRule flag. AutomationRule matches these outputs by name when it updates
 * or removes them. Only setState notifies observers. clone copies every field, inRule included,
 * into a fresh object with no observers and returns it already typed as RuleStatus.
 */
package app.automation;

import java.util.Observable;

public class RuleStatus extends Observable implements ActionSetItem, Cloneable
{
    /**
     * Starts at -1 unless setStatusIndex or clone sets it.
     */
    public int statusIndex = -1;

    public String getName()
    {
        return name;
    }

    public String name;

    public Boolean state;

    public Integer resourceId;

    public void setCollectionName( String collectionName )
    {
        this.collectionName = collectionName;
    }

    public String collectionName;

    public void setResourceId( Integer resourceId )
    {
        this.resourceId = resourceId;
    }

    public Integer getResourceId()
    {
        return resourceId;
    }

    @Override
    public boolean equals( Object o )
    {
        // Equality is by name alone and matches AutomationRule's name-based lookups. Null or a
        // non-RuleStatus argument throws, as does a null name here.
        return name.equals(((RuleStatus) o).getName());
    }

    public Boolean getState()
    {
        return state;
    }

    public int getStatusIndex()
    {
        return statusIndex;
    }

    public void setState( Boolean state )
    {
        this.state = state;

        // setChanged must come first, or Observable skips the notification.
        setChanged();
        notifyObservers(this);
    }

    public void setStatusIndex( int statusIndex )
    {
        this.statusIndex = statusIndex;
    }

    public RuleStatus( String name, Boolean state, Integer resourceId )
    {
        this.name = name;
        this.state = state;
        this.resourceId = resourceId;
    }

    /**
     * Plain flag with no observer notification; clone carries it over.
     */
    public boolean inRule;

    @Override
    public RuleStatus clone()
    {
        // The constructor sets name, state and resource id; the other three fields are copied
        // after it.
        RuleStatus status = new RuleStatus(name, state, resourceId);
        status.setCollectionName(collectionName);
        status.setInRule(inRule);
        status.setStatusIndex(statusIndex);

        return status;
    }


    @Override
    public String toString()
    {
        return "RuleStatus{" + "name='" + name + '\'' +
                ", state=" + state +
                ", resourceId=" + resourceId +
                ", collectionName='" + collectionName + '\'' +
                ", inRule=" + inRule +
                ", statusIndex=" + statusIndex +
                '}';
    }

    public boolean isInRule()
    {
        return inRule;
    }

    public void setInRule( boolean inRule )
    {
        this.inRule = inRule;
    }
}
