/*
 * Describes a time-based trigger: optional second, minute, hour, day, month and year fields; a
 * repeating rule; and an optional active window held both as ActiveTime objects and as strings.
 * Three predicates sort a trigger into a kind. Date-only means some time part is set, repeating is
 * present but not any-day, and there is no window. Repeating-date means some part of the time of
 * day and the full date are set, repeating is any-day, and there is no window. Bounded-range means
 * both window ends hold a time and repeating is any-day. With a null repeating, none of the three
 * is true. copyFrom shares nested objects, while clone copies them.
 */
package app.automation;

public class TimeTrigger2 extends Trigger implements Cloneable 
{
  public Boolean active;
  public Integer second;
  public Integer minute;
  public Integer hour;
  public Integer day;
  public Integer month;
  public Integer year;

  public String timeToTrigger;
  public EventTimeRepeating repeating;

  /**
   * The ActiveTime objects and the activeTimeStart and activeTimeEnd strings are set on their own;
   * no code here keeps them in step.
   */
  public ActiveTime startTime, endTime;
  public String activeTimeStart, activeTimeEnd;

  public boolean isDateOnlyTrigger()
  {
    // For example, with only minute set, repeating not any-day and no window, this is true. The
    // same trigger with an any-day repeating gives false.
    return ( second != null || minute != null || hour != null
        || day != null || month != null || year != null ) &&
        repeating != null && !repeating.isAnyDay()
        && startTime == null && endTime == null;
  }

  public boolean isRepeatingDateTrigger()
  {
    // For example, with hour, day, month and year set, repeating any-day and no window, this is
    // true. Without the year, it is false.
    return ( second != null || minute != null || hour != null )
        && day != null && month != null && year != null &&
        repeating != null && repeating.isAnyDay()
        && startTime == null && endTime == null;
  }

  public boolean isBoundedRangeTrigger()
  {
    // Both ends must exist and report a time. A trigger with only a start is not a bounded range,
    // but isExcludedFromLogic still returns true for it.
    return (startTime != null && startTime.hasTime()
        && endTime != null && endTime.hasTime()
        && repeating != null && repeating.isAnyDay());
  }

  /**
   * A trigger with an active time window (between start and end) is a condition, not counted in
   * the rule's AND/OR logic.
   */
  public boolean isExcludedFromLogic() {
    // True when either end is set, so it can differ from isBoundedRangeTrigger, which needs both
    // ends.
    return startTime != null || endTime != null;
  }

  /**
   * The date and time to trigger at, as "d-M-yyyy H:m:s".
   */
  public void setTime(String time) {
    // Writes the same field as setTimeToTrigger.
    this.timeToTrigger = time;
  }

  public Integer getMonth() {
    return month;
  }

  public EventTimeRepeating getRepeating() {
    return repeating;
  }

  public Integer getSecond() {
    return second;
  }

  public ActiveTime getStartTime() {
    return startTime;
  }

  public String getTimeToTrigger() {
    return timeToTrigger;
  }

  public Integer getYear() {
    return year;
  }

  public TimeTrigger2()
  {
    // Every TimeTrigger2 starts with type TIME, although setType and copyFrom can change it.
    super( TriggerType.TIME );
  }
    public void setActive( Boolean active )
    {
        this.active = active;
    }

    public void setActiveTimeEnd( String activeTimeEnd )
    {
        this.activeTimeEnd = activeTimeEnd;
    }

    public void setActiveTimeStart( String activeTimeStart )
    {
        this.activeTimeStart = activeTimeStart;
    }

    public void setDay( Integer day )
    {
        this.day = day;
    }

    public void setEndTime( ActiveTime endTime )
    {
        this.endTime = endTime;
    }

    public void setHour( Integer hour )
    {
        this.hour = hour;
    }

    public void setMinute( Integer minute )
    {
        this.minute = minute;
    }

    public void setMonth( Integer month )
    {
        this.month = month;
    }

    public void setRepeating( EventTimeRepeating repeating )
    {
        this.repeating = repeating;
    }

    public void setSecond( Integer second )
    {
        this.second = second;
    }

    public void setStartTime( ActiveTime startTime )
    {
        this.startTime = startTime;
    }

    public void setTimeToTrigger( String timeToTrigger )
    {
        this.timeToTrigger = timeToTrigger;
    }

    public void setYear( Integer year )
    {
        this.year = year;
    }

    public void copyFrom( TimeTrigger2 trigger )
    {
        // Copies everything except id, which callers such as AutomationRule.updateTimeTrigger have
        // already matched on.
        setMonth(trigger.getMonth());
        setYear(trigger.getYear());
        setType(trigger.getType());
        setMinute(trigger.getMinute());
        setActive(trigger.getActive());
        setDay(trigger.getDay());
        setHour(trigger.getHour());
        setRepeating(trigger.getRepeating());
        setSecond(trigger.getSecond());
        setTimeToTrigger(trigger.getTimeToTrigger());
        // These nested objects are shared with the source, not cloned, so later edits to them show
        // in both triggers.
        setStartTime(trigger.getStartTime());
        setEndTime(trigger.getEndTime());
        setActiveTimeStart(trigger.getActiveTimeStart());
        setActiveTimeEnd(trigger.getActiveTimeEnd());
    }

    public Boolean getActive()
  {
        return active;
    }

    public String getActiveTimeEnd()
  {
        return activeTimeEnd;
    }

    public String getActiveTimeStart()
  {
        return activeTimeStart;
    }

    public Integer getDay()
  {
        return day;
    }

    public ActiveTime getEndTime()
  {
        return endTime;
    }

    public Integer getHour()
  {
        return hour;
    }

    public Integer getMinute()
  {
        return minute;
    }

    @Override
    public TimeTrigger2 clone()
    {
        TimeTrigger2 clone = new TimeTrigger2();
        clone.setMonth(month);
        clone.setYear(year);
        // Unlike copyFrom, clone also carries the id over.
        clone.setType(type);
        clone.setMinute(minute);
        clone.setId(id);
        clone.setActive(active);
        clone.setDay(day);
        clone.setHour(hour);
        clone.setTimeToTrigger(timeToTrigger);
        clone.setSecond(second);
        clone.setActiveTimeStart(activeTimeStart);
        clone.setActiveTimeEnd(activeTimeEnd);
        // Nested objects are cloned only when present, so a null stays null instead of throwing.
        if(repeating != null) {
            clone.setRepeating(repeating.clone());
        }
        if(startTime != null) {
            clone.setStartTime(startTime.clone());
        }
        if(endTime != null) {
            clone.setEndTime(endTime.clone());
        }

        return clone;
    }

  @Override
  public String toString()
  {
    // Prints the subclass fields first, then the id and type inherited from Trigger.
    return "TimeTrigger{" + "active=" + active +
        ", second=" + second +
        ", minute=" + minute +
        ", hour=" + hour +
        ", day=" + day +
        ", month=" + month +
        ", year=" + year +
        ", timeToTrigger='" + timeToTrigger + '\'' +
        ", repeating=" + repeating +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", activeTimeStart='" + activeTimeStart + '\'' +
        ", activeTimeEnd='" + activeTimeEnd + '\'' +
        ", id=" + id +
        ", type=" + type +
        '}';
  }
}
