/*
 * Holds one observable status entry: a name, a nullable boolean state, a resource id, a collection
 * name and an index. It is built either from explicit values or from a Device2, whose fields map
 * onto these. setState is the one path that notifies observers; direct field writes and the other
 * setters do not. Equality uses the name alone, and clone makes a new instance with the same
 * values and no observers.
 */
package app.automation;

import java.util.Observable;

import app.smarthome.model.Device2;

public class CollectionStatus extends Observable implements Cloneable
{
    /**
     * Starts at -1 unless setStatusIndex, clone or the Device2 constructor sets it.
     */
    public int statusIndex = -1;

    public String getName()
    {
        return name;
    }

    public String name;

    public Boolean state;

    public Integer resourceId;

    public String collectionName;

    public String getCollectionName()
    {
        return collectionName;
    }

    public void setCollectionName( String collectionName )
    {
        this.collectionName = collectionName;
    }

    @Override
    public Object clone()
    {
        // A new instance carries no observers from this one; the collection name and index are
        // copied after construction.
        CollectionStatus collectionStatus = new CollectionStatus(name, state, resourceId);
        collectionStatus.setCollectionName(collectionName);
        collectionStatus.setStatusIndex(statusIndex);

        return collectionStatus;
    }

    public Integer getResourceId()
    {
        return resourceId;
    }

    @Override
    public boolean equals( Object o )
    {
        // Compares names only. Passing null or a non-CollectionStatus throws, and so does a null
        // name on this object.
        return name.equals(((CollectionStatus) o).getName());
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

        // Observable sends notifications only after setChanged, so this call must come before
        // notifyObservers; the status itself is passed as the argument.
        setChanged();
        notifyObservers(this);
    }

    public void setStatusIndex( int statusIndex )
    {
        this.statusIndex = statusIndex;
    }

    public CollectionStatus( String name, Boolean state, Integer resourceId )
    {
        this.name = name;
        this.state = state;
        this.resourceId = resourceId;
    }

    @Override
    public String toString()
    {
        return "ObloStatus{" + "name='" + name + '\'' +
                ", state=" + state +
                ", resourceId=" + resourceId +
                ", collectionName='" + collectionName + '\'' +
                ", statusIndex=" + statusIndex +
                '}';
    }

    public CollectionStatus(Device2 device)
    {
        // Maps device fields: online becomes state, type becomes resourceId, priority becomes
        // statusIndex and address becomes collectionName.
        this.name = device.name;
        this.state = device.online;
        this.resourceId = device.type;
        this.statusIndex = device.priority;
        this.collectionName = device.address;
    }
}
