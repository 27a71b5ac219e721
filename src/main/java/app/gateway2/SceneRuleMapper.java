/*
 * Converts an app-side automation rule into the MQTT rule object. transformRule is the entry
 * point: it copies the rule's scalar fields, maps device event triggers and statuses, and splits
 * time triggers by isBoundedRangeTrigger into two lists. It also turns each action set into a
 * scene config built from device actions, alarms, statuses and notifications. Device actions are
 * kept only when the setting is enabled and shown in summary, and the device cache finds the
 * service and property through the controller id or, failing that, the zone id.
 */
package app.gateway2;

import app.DeviceCacheManager;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.ActionSet;
import app.automation.ActionSetAlarm;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;
import app.automation.ActionSetNotification;
import app.automation.BelviVex;
import app.automation.ObloRule;
import app.automation.RuleStatus;
import app.automation.TimeTrigger2;

import com.smarthome.stratus.mqtt.responses.scene.trigger.DeviceEventTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.FullRuleTimeTrigger;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionFactory;

import app.scene.mqtt.SceneAlarm;
import app.scene.mqtt.SceneConfig;
import app.scene.mqtt.SceneDevice2;
import app.scene.mqtt.SceneNotification2;
import app.scene.mqtt.SceneStatus;

import app.mqtt.scene.MqttFullRule;

import sortablelist.FunctionalList;

public class SceneRuleMapper {
  public Logger2 log = Logger2.forClass(SceneRuleMapper.class);

  /**
   * The weekday flags come from getRepeating(), so a trigger without a repeating object throws
   * NullPointerException here.
   */
  public final FullRuleTimeTrigger mapRule(TimeTrigger2 timeTrigger2) {
    FullRuleTimeTrigger fullRuleTimeTrigger = new FullRuleTimeTrigger();
    fullRuleTimeTrigger.setActive(timeTrigger2.getActive());
    fullRuleTimeTrigger.setTimeToTrigger(timeTrigger2.getTimeToTrigger());
    fullRuleTimeTrigger.setMonday(timeTrigger2.getRepeating().getMonday());
    fullRuleTimeTrigger.setTuesday(timeTrigger2.getRepeating().getTuesday());
    fullRuleTimeTrigger.setWednesday(timeTrigger2.getRepeating().getWednesday());
    fullRuleTimeTrigger.setThursday(timeTrigger2.getRepeating().getThursday());
    fullRuleTimeTrigger.setFriday(timeTrigger2.getRepeating().getFriday());
    fullRuleTimeTrigger.setSaturday(timeTrigger2.getRepeating().getSaturday());
    fullRuleTimeTrigger.setSunday(timeTrigger2.getRepeating().getSunday());
    fullRuleTimeTrigger.setActiveTimeEnd(timeTrigger2.getActiveTimeEnd());
    fullRuleTimeTrigger.setActiveTimeStart(timeTrigger2.getActiveTimeStart());
    return fullRuleTimeTrigger;
  }

  /**
   * Keeps only triggers that are not bounded-range; mapActiveRules keeps the rest, so each trigger
   * lands in exactly one list. With three triggers of which one is bounded, this returns two and
   * mapActiveRules one.
   */
  public final FunctionalList<FullRuleTimeTrigger> mapInactiveRules(List<TimeTrigger2> timeTriggers) {
    CollectionFactory<FullRuleTimeTrigger> rules = CollectionFactory.create();
    for (TimeTrigger2 trigger : timeTriggers) {
      if (!trigger.isBoundedRangeTrigger()) {
        rules.add(mapRule(trigger));
      }
    }
    return rules;
  }

  public final FunctionalList<FullRuleTimeTrigger> mapActiveRules(List<TimeTrigger2> timeTriggers) {
    CollectionFactory<FullRuleTimeTrigger> rules = CollectionFactory.create();
    for (TimeTrigger2 trigger : timeTriggers) {
      if (trigger.isBoundedRangeTrigger()) {
        rules.add(mapRule(trigger));
      }
    }
    return rules;
  }

  /**
   * Only time and name are carried over; the last two constructor arguments are always null.
   */
  public SceneAlarm mapSceneItem(ActionSetAlarm alarm) {
    return new SceneAlarm(alarm.getTime(), alarm.getName(), null, null);
  }

  /**
   * A null alarm list yields an empty list. The other list mappers iterate their argument directly
   * and need a non-null list.
   */
  public FunctionalList<SceneAlarm> mapSceneItems(List<ActionSetAlarm> alarms) {
    CollectionFactory<SceneAlarm> sceneAlarms = CollectionFactory.create();

    if (alarms != null) {
      for (ActionSetAlarm alarm : alarms) {
        sceneAlarms.add(mapSceneItem(alarm));
      }
    }
    return sceneAlarms;
  }

  public final List<SceneNotification2> mapChannels(List<ActionSetNotification> channels) {
    List<SceneNotification2> snotifs = CollectionFactory.create();

    for (ActionSetNotification c : channels) {
      SceneNotification2 snotif = mapChannel(c);
      snotifs.add(snotif);
    }
    return snotifs;
  }

  /**
   * Destination and description are copied as is; only the type is converted to a code string.
   */
  public final SceneNotification2 mapChannel(ActionSetNotification channel) {
    SceneNotification2 sn = new SceneNotification2();
    sn.setDestination(channel.getDestination());
    // push -> "1", email -> "0", anything else -> "-1"
    sn.setType(channel.getType().equals("push") ? "1" : (channel.getType().equals("email") ? "0" : "-1"));
    sn.setDescription(channel.getDescription());
    return sn;
  }

  /**
   * The trigger's event source becomes the device id, and its service and property names map to
   * service and property.
   */
  public final DeviceEventTrigger mapTrigger(BelviVex trigger) {
    DeviceEventTrigger eventTrigger = new DeviceEventTrigger();
    eventTrigger.setDelay(trigger.getDelay());
    eventTrigger.setCompareType(trigger.getCompareType());
    eventTrigger.setDeviceId(trigger.getEventSource());
    eventTrigger.setProperty(trigger.getPropertyName());
    eventTrigger.setService(trigger.getServiceName());
    eventTrigger.setValue(trigger.getValue());

    return eventTrigger;

  }

  public final FunctionalList<DeviceEventTrigger> mapTriggers(List<BelviVex> triggers) {
    CollectionFactory<DeviceEventTrigger> eventTriggers = CollectionFactory.create();

    for (BelviVex trigger : triggers) {
      eventTriggers.add(mapTrigger(trigger));
    }

    return eventTriggers;
  }

  /**
   * getTimeTriggers() is read twice: non-bounded triggers go to the time triggers and bounded ones
   * to the active time triggers.
   */
  public MqttFullRule transformRule(ObloRule rule) {
    MqttFullRule trule = new MqttFullRule();
    trule.setId(rule.getId());
    trule.setActive(rule.isActive());
    trule.setName(rule.getName());
    trule.setEventTriggers(mapTriggers(rule.getDeviceTriggers()));
    trule.setRuleLogic(rule.getRuleLogic());
    trule.setTimestamp(rule.getTimestamp());
    trule.setStatuses(mapEntries(rule.getStatuses()));
    trule.setTimeTriggers(mapInactiveRules(rule.getTimeTriggers()));
    trule.setActiveTimeTriggers(mapActiveRules(rule.getTimeTriggers()));

    FunctionalList<SceneConfig> sets = mapScenes(rule.getActionSets());
    trule.setScenes(sets);
    trule.setCategory(rule.getCategory());
    log.debug("transformObloRule: ");

    return trule;
  }

  public SceneConfig mapScene(ActionSet actionSet) {
    // The cast picks the Integer constructor overload; the scene id stays null and only the name
    // is set.
    SceneConfig set = new SceneConfig((Integer) null, actionSet.getName());
    set.setActive(actionSet.getActive());
    set.setDelay(actionSet.getDelay());
    set.setDevices(mapActions(actionSet.getActionSetDevices()));
    set.setAlarms(mapSceneItems(actionSet.getAlarmNotifications()));
    set.setStatuses(mapEntries(actionSet.getStatuses()));
    set.setNotifications(mapChannels(actionSet.getNotifications()));
    return set;
  }

  public FunctionalList<SceneConfig> mapScenes(List<ActionSet> sets) {
    CollectionFactory<SceneConfig> sceneConfigs = CollectionFactory.create();

    for (ActionSet actionSet : sets) {
      sceneConfigs.add(mapScene(actionSet));
    }

    return sceneConfigs;
  }

  /**
   * Carries only the status name and state.
   */
  public final SceneStatus mapEntry(RuleStatus rs) {
    return new SceneStatus(rs.getName(), rs.getState());
  }

  public FunctionalList<SceneStatus> mapEntries(List<RuleStatus> rs) {
    CollectionFactory<SceneStatus> sceneStatuses = CollectionFactory.create();
    for (RuleStatus ruleStatus : rs) {
      sceneStatuses.add(mapEntry(ruleStatus));
    }
    return sceneStatuses;
  }

  /**
   * Flattens the devices: each ActionSetDevice adds zero or more entries, all tagged with that
   * device's id. Two devices with 3 and 0 qualifying settings give 3 entries.
   */
  public final List<SceneDevice2> mapActions(List<ActionSetDevice> actionSetDevices) {
    List<SceneDevice2> actions = CollectionFactory.create();
    for (ActionSetDevice a : actionSetDevices) {
      List<SceneDevice2> devs = mapDeviceItems(a.getSettings(), a.getId());
      actions.addAll(devs);
    }
    return actions;
  }

  public final List<SceneDevice2> mapDeviceItems(List<ActionSetDeviceSettings> settings, Integer deviceId) {
    List<SceneDevice2> actions = new ArrayList<>();
    for (ActionSetDeviceSettings set : settings) {
      if (set.isEnabled()) {
        if (set.isEnabledInSummary()) {
          // The id is first tried as a controller id and, if that finds no such service, as a zone
          // id.
          ObloDevice controller = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId);

          Service2 service = null;
          DeviceProperty property = null;

          //check if device  supports service and property, looked up by controller id first, then by zone id

          if (controller != null && DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId).getServices().containsKey(set.getServiceName())) {
            // The service is taken from the controller found by id when it lists the setting's
            // service name.
            service = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId).getServices().get(set.getServiceName());
          } else if ((DeviceCacheManager.getInstance().getControllerByZoneId(deviceId) != null) && DeviceCacheManager.getInstance().getControllerByZoneId(deviceId).getServices().containsKey(set.getServiceName())) {
            // Fallback: the controller owning the zone with this id, when it lists the service.
            service = DeviceCacheManager.getInstance().getControllerByZoneId(deviceId).getServices().get(set.getServiceName());
          }

          // The property is looked up by the setting's property name in that service's property
          // map.
          if (service != null) {
            property = service.getPropertyMap().get(set.getProperty());
          }

          // A setting whose service or property is missing from the cache is dropped without
          // notice.
          if (property != null) {
            actions.add(mapDeviceItem(set, deviceId));
          }
        }
      }
    }
    return actions;
  }

  /**
   * The id passed in is stored as the device id, whether the cache matched it as a controller id
   * or a zone id.
   */
  public final SceneDevice2 mapDeviceItem(ActionSetDeviceSettings deviceSetting, Integer controllerId) {
    SceneDevice2 sd = new SceneDevice2();
    sd.setDeviceId(controllerId);
    sd.setServiceName(deviceSetting.getServiceName());
    sd.setPropertyName(deviceSetting.getProperty());
    sd.setDeviceValue(deviceSetting.getValue());
    return sd;
  }

}
