/*
 * Holds one automation rule: its scalar settings plus lists of device triggers, time triggers,
 * rule statuses, action set ids and action sets. Most edit methods first find an action set by id
 * with findFirst and a small static predicate. They then add to, remove from or update one of that
 * set's inner lists: alarm notifications, devices, notifications or statuses. The no-argument
 * constructor creates every list through CollectionFactory, and the add, remove and update methods
 * expect those lists to exist. The copy constructor clones triggers, statuses and action sets into
 * fresh lists, while copyFrom passes the other rule's list objects through the setters, so both
 * rules then share them.
 */
package app.automation;

import java.util.ArrayList;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public class AutomationRule
{
    /**
     * Device triggers are matched by id in updateBelviVex and removeBelviVex, and by event source
     * in removeBelviVexByValue.
     */
    public FunctionalList<BelviVex> deviceTriggers;
    /**
     * Kept apart from actionSets. No method here changes this list when action sets are added or
     * removed; only the setter and the copy constructor replace it.
     */
    public FunctionalList<Integer> actionSetIds;
    public FunctionalList<ActionSet> actionSets;
    public FunctionalList<RuleStatus> statuses;

    /**
     * Predicate behind findActionSet. It calls getId() on the action set, so an action set with a
     * null id throws.
     */
    public static boolean isActionSetWithId( Integer idToCheck, ActionSet actionSetToCheck )
    {
        return actionSetToCheck.getId().equals(idToCheck);
    }

    /**
     * Nullable; isActive() reads null as false, while toString and the copy constructor pass the
     * raw value on.
     */
    public Boolean isActive;

    public Integer id;
    public String name;
    public String ruleLogic;

    /**
     * Neither copyFrom nor the copy constructor copies this flag. A copy made either way keeps its
     * own value, which starts as false.
     */
    public boolean pending = false;

    public String timestamp;

    public Integer category;

    // get id for action set to be updated
    public static boolean isActionSetIdForStatusUpdate( Integer id, ActionSet actionSet)
    {
        return actionSet.getId().equals(id);
    }

    // check if alarm status ID matches
    public static boolean isSameStatusId( ActionSetAlarm outerAlarm, ActionSetAlarm innerAlarm )
    {
        // Compares the two alarms' getTime() values, so in updateActionStatus an alarm's time
        // serves as its key.
        return innerAlarm.getTime().equals( outerAlarm.getTime() );
    }

    public static boolean isActionSetIdForCounter( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals(id);
    }

    public static boolean isSameLogic( ActionSetNotification logicSn, ActionSetNotification actionSetNotification )
    {
        // Matches notifications by type. updateLogic uses it, so the type serves as the key when a
        // description is updated.
        return actionSetNotification.getType().equals(logicSn.getType());
    }

    public static boolean isActionSetIdForLogicUpdate( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals(id);
    }

    public static boolean isActionSetIdForOutputUpdate( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals(id);
    }

    public static boolean isSameStatusNameForUpdate( RuleStatus outerStatus, RuleStatus innerStatus )
    {
        // Matches by name, so in updateStatusState the first output with the same name gets the
        // new state.
        return innerStatus.getName().equals( outerStatus.getName() ) ;
    }

    public static boolean isSameBelviVex( BelviVex oldTrigger, BelviVex newTrigger )
    {
        return newTrigger.getId().equals( (oldTrigger.getId()) );
    }

    public static boolean isSameTimeTrigger( TimeTrigger2 oldTrigger, TimeTrigger2 newTrigger )
    {
        return newTrigger.getId().equals( (oldTrigger.getId()) );
    }

    public final void addTimeTriggerCopy(TimeTrigger2 newTrigger )
    {
            // Stores a clone, so later edits to the argument do not reach this rule's list.
            // TimeTrigger2.clone also copies its repeating, start and end objects.
            timeTriggers.add( newTrigger.clone() );
    }

    public final void addBelviVexCopy(BelviVex newTrigger )
    {
            deviceTriggers.add( newTrigger.clone() );
    }

    public final void addStatusCopy( RuleStatus newStatus )
    {
            // RuleStatus.clone builds a new status with the same name, state, resource id,
            // collection name, inRule flag and index, but with no observers.
            statuses.add( newStatus.clone() );
    }


    public void addActionSet( ActionSet actionSetToAdd )
    {
        // Stores the given object itself, not a copy; the copy constructor passes in a new
        // ActionSet.
        actionSets.add(actionSetToAdd);
    }

    public static boolean isActionSetIdForStatusAdd( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals(id);
    }

    public void addStatusToActionSet( Integer actionSetId, ActionSetAlarm alarmToAdd )
    {
        // Appends to the alarm notifications of the first action set whose id matches, with no
        // check for an alarm that has the same time.
        actionSets.findFirst(as -> isActionSetIdForStatusAdd(actionSetId, as)).getAlarmNotifications().add(alarmToAdd);
    }

    public static boolean isActionSetIdForActionsAdd( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals(id);
    }

    public void addActionsToActionSet(Integer actionSetId, ArrayList<ActionSetDevice> actionsToAdd )
    {
        // addAll appends every device in the list's order after the ones already present.
        actionSets.findFirst(as -> isActionSetIdForActionsAdd(actionSetId, as)).getActionSetDevices().addAll(actionsToAdd);
    }

    public static boolean isActionSetIdForLogicAdd( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals( id );
    }

    public void addLogicToActionSet(Integer actionSetId, ActionSetNotification logicToAdd )
    {
        actionSets.findFirst(as -> isActionSetIdForLogicAdd(actionSetId, as)).getNotifications().add(logicToAdd);
    }

    public static boolean isActionSetIdForOutputAdd( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals(id);
    }

    public void addOutputToActionSet( Integer actionSetId, RuleStatus outputToAdd )
    {
        actionSets.findFirst( as -> isActionSetIdForOutputAdd( actionSetId, as) ).getStatuses().add( outputToAdd );
    }

    public void addBelviVex( BelviVex triggerToAdd )
    {
        deviceTriggers.add(triggerToAdd);
    }

    public void addStatus( RuleStatus statusToAdd )
    {
        statuses.add( statusToAdd );
    }

    public void addTimeTrigger( TimeTrigger2 triggerToAdd )
    {
        timeTriggers.add( triggerToAdd );
    }

    public static boolean isActionSetIdForRemoval( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals( id );
    }

    public void removeActionSet( Integer actionSetIdToRemove )
    {
        // Removes every action set with that id, not just the first; the matching entry in
        // actionSetIds stays.
        actionSets.removeIf(as -> isActionSetIdForRemoval(actionSetIdToRemove, as) );
    }

    public static boolean isActionSetIdForStatusRemoval( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals( id );
    }

    public static boolean hasStatusId( final Integer statusId, final ActionSetAlarm notification )
    {
        // Compares the alarm's time with the given id, so removeStatusFromActionSet removes the
        // alarms whose getTime() equals statusId.
        return notification.getTime().equals( statusId );
    }

    public void removeStatusFromActionSet( Integer actionSetId, final Integer statusIdToRemove )
    {
        // removeIf drops every matching alarm in the first matching action set. Alarms with the
        // same time in other action sets stay.
        actionSets.findFirst( as -> isActionSetIdForStatusRemoval( actionSetId, as ) ).getAlarmNotifications().removeIf( n -> hasStatusId(statusIdToRemove, n) );
    }

    public static boolean hasActionId( final Integer actionId, final ActionSetDevice actionSetDevice )
    {
        return actionSetDevice.getId().equals( actionId );
    }

    public static boolean isActionSetIdForActionRemoval( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals( id );
    }

    public void removeActionFromActionSet( Integer actionSetId, final Integer actionIdToRemove )
    {
        // Removes all devices with the given id from the first action set that matches
        // actionSetId.
        actionSets.findFirst( as -> isActionSetIdForActionRemoval( actionSetId, as ) ).getActionSetDevices().removeIf( ad -> hasActionId( actionIdToRemove, ad ) );
    }

    public static boolean hasLogicName( final String logicType, final ActionSetNotification logic )
    {
        // Matches notifications by type string; it is the same key isSameLogic uses.
        return logic.getType().equals( logicType );
    }

    public static boolean isActionSetIdForLogicRemoval(Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals( id );
    }

    public void removeLogicFromActionSet( Integer actionSetId, final String logicToRemove )
    {
        actionSets.findFirst( as -> isActionSetIdForLogicRemoval(actionSetId, as) ).getNotifications().removeIf( logic -> hasLogicName(logicToRemove, logic) );
    }

    public static boolean isActionSetIdForOutputRemoval( Integer id, ActionSet actionSet )
    {
        return actionSet.getId().equals( id );
    }

    public static boolean hasOutputName( final String outputToRemove, final RuleStatus output )
    {
        return output.getName().equals( outputToRemove );
    }

    public void removeOutputFromActionSet(Integer actionSetId, final String outputToRemove )
    {
        // Removes every output with that name from the first matching action set's statuses.
        actionSets.findFirst( as -> isActionSetIdForOutputRemoval(actionSetId, as) ).getStatuses().removeIf( output -> hasOutputName(outputToRemove, output) );
    }

    public static boolean hasBelviVexId( final Integer idToRemove, final BelviVex belviVex )
    {
        return belviVex.getId().equals( idToRemove );
    }

    public void removeBelviVex( final Integer idToRemove )
    {
        deviceTriggers.removeIf( trigger -> hasBelviVexId(idToRemove, trigger) );
    }

    public static boolean isSameStatusName( RuleStatus oldStatus, RuleStatus newStatus )
    {
        return newStatus.getName().equals( oldStatus.getName() );
    }

    public void removeStatus( RuleStatus statusToRemove )
    {
        // Only the name is compared, so any status with the same name is removed even if its state
        // or resource id differ.
        statuses.removeIf( status -> isSameStatusName( statusToRemove, status ) );
    }

    public static boolean isSameTimeTriggerId( TimeTrigger2 oldTrigger, TimeTrigger2 newTrigger )
    {
        return newTrigger.getId().equals( oldTrigger.getId () );
    }

    public void removeTimeTrigger( final TimeTrigger2 timeTrigger )
    {
        // Matches by trigger id alone, so a different TimeTrigger2 object with the same id removes
        // the stored one.
        timeTriggers.removeIf( trigger -> isSameTimeTriggerId(timeTrigger, trigger) );
    }

    public static boolean hasBelviVexValue( final int eventSourceToRemove, final BelviVex trigger )
    {
        // The int is boxed to Integer before equals is called, so only an event source value that
        // is an Integer with the same number matches.
        return trigger.getEventSource().equals(eventSourceToRemove);
    }

    public void removeBelviVexByValue( int eventSourceToRemove )
    {
        // Removes every device trigger whose event source equals the value, not only the first.
        deviceTriggers.removeIf(trigger -> hasBelviVexValue(eventSourceToRemove, trigger));
    }

    public ActionSet findActionSet( Integer id )
    {
        return actionSets.findFirst(as -> isActionSetWithId(id, as));
    }

    public FunctionalList<Integer> getActionSetIds()
    {
        return actionSetIds;
    }

    /**
     * Each list comes from CollectionFactory. The copy constructor calls this() first so the
     * add*Copy helpers have lists to fill.
     */
    public AutomationRule()
    {
        deviceTriggers = CollectionFactory.create();
        actionSetIds = CollectionFactory.create();
        actionSets = CollectionFactory.create();
        statuses = CollectionFactory.create();
        timeTriggers = CollectionFactory.create();
    }

    public FunctionalList<ActionSet> getActionSets()
    {
        return actionSets;
    }

    public Boolean isActive()
    {
        // Reads a null flag as false; for example, a rule built by the no-argument constructor
        // reports inactive.
        return isActive != null && isActive;
    }

    /**
     * "AND" or "OR": how the rule's triggers combine.
     */
    public String getLogicOperator()
    {
        return ruleLogic;
    }

    /**
     * Returns the same field as getCategory.
     */
    public Integer getCategoryId()
    {
        return category;
    }

    public Integer getCategory()
    {
        return category;
    }

    public void copyFrom( AutomationRule rule )
    {
            // Each setter assigns a reference, so after this call both rules share the same
            // trigger, status and action set lists, and edits to either list show in both. The
            // pending flag is not copied.
            setActive(rule.isActive());
            setDeviceTriggers(rule.getDeviceTriggers());
            setId(rule.getId());
            setName(rule.getName());
            setRuleLogic(rule.getRuleLogic());
            setCategory(rule.getCategory());
            setActionSetIds(rule.getActionSetIds());
            setStatuses(rule.getStatuses());
            setTimestamp(rule.getTimestamp());
            setTimeTriggers(rule.getTimeTriggers());
            setActionSets(rule.getActionSets());
    }

    public FunctionalList<BelviVex> getDeviceTriggers()
    {
        return deviceTriggers;
    }

    public void updateActionStatus( Integer actionSetId, ActionSetAlarm notification )
    {
        // Finds the action set, then the first alarm with the same time as notification, and
        // changes only that alarm's name.
        actionSets.findFirst(as -> isActionSetIdForStatusUpdate(actionSetId, as)).getAlarmNotifications()
                  .findFirst( an -> isSameStatusId(notification, an) ).setName( notification.getName() );
    }

    public Integer getId()
    {
        return id;
    }

    public void setActionSetCount( Integer actionSetId, int count )
    {
        // Writes count into the matched action set's delay.
        actionSets.findFirst( as -> isActionSetIdForCounter(actionSetId, as) ).setDelay(count);
    }

    public boolean isPending()
    {
        return pending;
    }

    public void updateLogic( Integer actionSetId, ActionSetNotification logicSn )
    {
        // Picks the first notification with the same type as logicSn in the matched action set.
        ActionSetNotification asn = actionSets.findFirst(actionSet -> isActionSetIdForLogicUpdate(actionSetId, actionSet))
                                              .getNotifications().findFirst(logic -> isSameLogic(logicSn, logic) );
        // Only the description is copied; the type stays, because it was the match key.
        asn.setDescription( logicSn.getDescription() );
    }

    public void updateStatusState( Integer actionSetId, RuleStatus outputSn )
    {
        // Picks the first output with the same name as outputSn.
        RuleStatus alarm = actionSets.findFirst(actionSet -> isActionSetIdForOutputUpdate(actionSetId, actionSet))
                                     .getStatuses().findFirst( output -> isSameStatusNameForUpdate(outputSn, output) );
        // RuleStatus.setState marks the status changed and notifies its observers.
        alarm.setState( outputSn.getState() );
    }

    public String getName()
    {
        return name;
    }

    public void updateBelviVex( BelviVex trigger )
    {
        // Copies into the stored object instead of replacing it, so anything holding that trigger
        // sees the new values.
        deviceTriggers.findFirst(dt -> isSameBelviVex(trigger, dt)).copyFrom( trigger );
    }

    public String getRuleLogic()
    {
        return ruleLogic;
    }

    /**
     * Declared here but created in the constructor along with the other lists.
     */
    public FunctionalList<TimeTrigger2> timeTriggers;

    public FunctionalList<RuleStatus> getStatuses()
    {
        return statuses;
    }

    public void setRuleLogicText( String ruleLogic )
    {
        // Sets the same field as setRuleLogic.
        this.ruleLogic = ruleLogic;
    }

    public void updateTimeTrigger( TimeTrigger2 trigger )
    {
        // TimeTrigger2.copyFrom overwrites every field except id, and shares the argument's
        // repeating, start and end objects instead of cloning them.
        timeTriggers.findFirst(tt -> isSameTimeTrigger(trigger, tt)).copyFrom( trigger );
    }

    public FunctionalList<TimeTrigger2> getTimeTriggers()
    {
        return timeTriggers;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void reset()
    {
        // Clears only id (to 0), name, logic and timestamp; the lists, category, active and
        // pending flags keep their values.
        id = 0;
        name = "";
        ruleLogic = "";
        timestamp = "";
    }

    @Override
    public String toString()
    {
        // The label reads ObloRule, not the class name.
        return "ObloRule{" + "active=" + isActive +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", ruleLogic='" + ruleLogic + '\'' +
                ", deviceTriggers=" + deviceTriggers +
                ", actionSetIds=" + actionSetIds +
                ", actionSets=" + actionSets +
                ", statuses=" + statuses +
                ", timeTriggers=" + timeTriggers +
                ", timestamp='" + timestamp + '\'' +
                ", category=" + category +
                '}';
    }

    public void setActionSetIds( FunctionalList<Integer> actionSetIds )
    {
        this.actionSetIds = actionSetIds;
    }

    public void setActionSets( FunctionalList<ActionSet> actionSets )
    {
        this.actionSets = actionSets;
    }

    public void setActive( Boolean active )
    {
        this.isActive = active;
    }

    public void setCategory( Integer category )
    {
        this.category = category;
    }

    public void setDeviceTriggers( FunctionalList<BelviVex> deviceTriggers )
    {
        this.deviceTriggers = deviceTriggers;
    }

    public void setId( Integer id )
    {
        this.id = id;
    }

    public void setPending( boolean pending )
    {
        this.pending = pending;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void setRuleLogic( String ruleLogic )
    {
        this.ruleLogic = ruleLogic;
    }

    public void setStatuses( FunctionalList<RuleStatus> statuses )
    {
        this.statuses = statuses;
    }

    public void setTimeTriggers( FunctionalList<TimeTrigger2> timeTriggers )
    {
        this.timeTriggers = timeTriggers;
    }

    public void setTimestamp( String timestamp )
    {
        this.timestamp = timestamp;
    }

    public AutomationRule( AutomationRule rule)
    {
        this();
        // Scalars are copied directly; triggers, statuses and action sets are copied one by one so
        // edits to either rule stay apart, and pending starts false.
        isActive = rule.isActive;
        id = rule.id;
        name = rule.name;
        ruleLogic = rule.ruleLogic;
        timestamp = rule.timestamp;
        category = rule.category;

        // Copies the id list through the list's own copy method, so this rule does not hold the
        // other rule's list object.
        actionSetIds = rule.actionSetIds.copyForwardOnly();

        // Each clone goes through an add*Copy helper into a list that this() created.
        rule.timeTriggers.forEachItem(this::addTimeTriggerCopy);

        rule.deviceTriggers.forEachItem(this::addBelviVexCopy);

        rule.statuses.forEachItem(this::addStatusCopy);

        // Each action set is copied with the ActionSet copy constructor before it is added.
        rule.actionSets.forEachItem(set -> addActionSet(new ActionSet(set)));

    }
}
