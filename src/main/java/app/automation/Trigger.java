/*
 * Base type for triggers, holding a nullable id and a TriggerType of device, smart or time. equals
 * and hashCode both use id and type together and treat null values as equal to each other.
 */
package app.automation;

import java.util.Objects;

public class Trigger
{
    public enum TriggerType
    {
        DEVICE, SMART, TIME
    }

    public Integer id;
    public TriggerType type;

    public Trigger( TriggerType type )
    {
        this.type = type;
    }

    public Integer getId()
    {
        return id;
    }

    public TriggerType getType()
    {
        return type;
    }

    public void setId( Integer id )
    {
        this.id = id;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( o == this )
        {
            return true;
        }
        // instanceof is false for null, so null returns false here. Instances of different
        // subclasses count as equal when their id and type match.
        if ( !(o instanceof Trigger) )
        {
            return false;
        }
        Trigger trigger = (Trigger) o;
        return Objects.equals( id, trigger.id ) && Objects.equals( type, trigger.type );
    }

    public void setType( TriggerType type )
    {
        this.type = type;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals. For example, with a null id and a null type, the
        // result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + (id == null ? 0 : id.hashCode());
        result = prime * result + (type == null ? 0 : type.hashCode());
        return result;
    }
}
