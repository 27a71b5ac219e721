/*
 * A base Android view that controls one property of a device service and turns user input into
 * property-change commands. Each send helper wraps its input in a PrimitiveValue and passes it to
 * a sendChangePropertyCommand overload. That overload sends a ChangePropertyCommand, and when an
 * action set id is set it also records the value in the action set through GatewayController and
 * mirrors it into the parent service. A non-empty unpreferred-services list sends the command to
 * each listed service instead of the current one. setService must run before any send, because
 * every path reads deviceId and service.
 */
package com.telnovel.smarthome.presentation.oblo;

import app.DeviceCacheManager;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.ActionSet;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import app.cloud.requests.ChangePropertyCommand;

import app.gateway2.GatewayController;

import app.presenter2.BaseGatewayActivity;

import app.core.ValueListener;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public abstract class DeviceControlView extends LinearLayout implements Initializable {

  /**
   * Passed unchanged into every action-set record and every ActionSetDeviceSettings this view
   * builds.
   */
  protected int priority;

  public abstract ServiceValue getCurrentServiceValue();

  protected boolean alreadyInflated_ = false;
  protected Service2 service;
  protected Integer deviceId;
  private boolean isFavorite = false;

  protected Integer actionSetId = null;
  protected ActionSet actionSet = null;

  /**
   * Starts empty, so the sending and scene methods use the single service field until a non-empty
   * list is set.
   */
  private FunctionalList<Service2> unpreferredServices = CollectionFactory.newList();

  private boolean isEnabledInActionSet = true;
  private boolean isEnabledOnQuickControl = true;

  protected final String selectedProperty;

  /**
   * selectedProperty and LOG_TAG are assigned before onFinishInflate and initFields run, so
   * overrides of those methods called here can already read them.
   */
  public DeviceControlView(Context context, String selectedProperty, String logTag) {
    super(context);
    this.selectedProperty = selectedProperty;
    LOG_TAG = logTag;
    onFinishInflate();
    initFields();
  }

  public ObloDevice getDevice() {
    return DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
  }

  public Integer getDeviceId() {
    return deviceId;
  }

  /**
   * Builds the settings that represent this view in a scene. Only the first of serviceIDs is used,
   * to pick getSceneSettings(Integer); with no ids the no-argument version is used.
   */
  public List<ActionSetDeviceSettings> getSceneServiceValues(Integer... serviceIDs) {
    mLogger.debug("getSceneServiceValues: ");
    List<ActionSetDeviceSettings> retList = new ArrayList<>();
    // With no unpreferred services, the result is the current value of the main service (only if
    // non-null and enabled in action sets) followed by the subclass scene settings.
    if (unpreferredServices.isEmpty()) {
      ServiceValue currentValue = getCurrentServiceValue();

      if (currentValue != null && isEnabledInActionSet) {
        retList.add(new ActionSetDeviceSettings(service.getName(),
            service.getType(), selectedProperty, currentValue, priority));
      }

      if (serviceIDs.length == 0) {
        for (SceneSetting setting : getSceneSettings()) {
          ActionSetDeviceSettings settings = new ActionSetDeviceSettings(setting.getServiceName(), setting.getServiceType(),
              setting.getPropName(), setting.getValue(), priority);

          // remove(Object) drops the single earlier equal entry, because duplicates are never
          // added. The new object therefore replaces it and moves to the end of the list.
          if (!retList.contains(settings)) {
            retList.add(settings);
          } else {
            retList.remove(settings);
            retList.add(settings);
          }
        }
      } else {
        for (SceneSetting setting : getSceneSettings(serviceIDs[0])) {
          ActionSetDeviceSettings settings = new ActionSetDeviceSettings(setting.getServiceName(), setting.getServiceType(),
              setting.getPropName(), setting.getValue(), priority);

          if (!retList.contains(settings)) {
            retList.add(settings);
          } else {
            retList.remove(settings);
            retList.add(settings);
          }
        }
      }
    } else {
      // Each unpreferred service gets the same current value under selectedProperty. The
      // isEnabledInActionSet check and scene settings are not applied on this path.
      for (Service2 service : unpreferredServices) {
        ServiceValue currentValue = getCurrentServiceValue();
        if (currentValue != null) {
          retList.add(new ActionSetDeviceSettings(service.getName(),
              service.getType(), selectedProperty, currentValue, priority));
        }
      }
    }
    return retList;
  }

  /**
   * Returns a fresh empty list, so getSceneServiceValues adds only the current value unless a
   * subclass overrides this.
   */
  public List<SceneSetting> getSceneSettings() {
    return new ArrayList<>();
  }

  public List<SceneSetting> getSceneSettings(Integer serviceID) {
    return new ArrayList<>();
  }

  public Service2 getService() {
    return service;
  }

  public ObloDevice getSmart() {
    return DeviceCacheManager.getInstance().getControllerById(deviceId);
  }

  public boolean isEnabledInActionSet() {
    return isEnabledInActionSet;
  }

  public boolean isFavorite() {
    return isFavorite;
  }

  public void notifyCacheDevicePropertyChangedInternal(String propertyName, ServiceValue serviceValue) {
    GatewayController.getInstance().notifyCacheDevicePropertyChanged(deviceId, service.getName(), propertyName, serviceValue);
  }

  /**
   * Logs, then always throws, so any subclass whose resetView may be called must override it
   * without calling super.
   */
  public void resetView() {
    Log.d(LOG_TAG, "resetView: ");
    throw new RuntimeException("Override this method");
  }

  public void sendChangePropertyCommand(final String propName, final ServiceValue serviceValue) {
    if (unpreferredServices.size() == 0) {
      // The command is sent before the action set is updated, so the device is asked to change
      // even when no action set is being edited.
      new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).send();

      if (actionSetId != null) {
        mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
        // Records the value under the action set at this view's priority, then mirrors it into the
        // parent service (see updateAssociatedService).
        GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
        updateAssociatedService(propName, serviceValue);
      }
    } else {
      // The loop variable shadows the field. Commands and records use each listed service's name,
      // but updateAssociatedService still reads the field service through getService().
      for (Service2 service : unpreferredServices) {
        mLogger.debug("sendChangePropertyCommand: " + service.getName());
        new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).send();

        if (actionSetId != null) {
          mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
          GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
          updateAssociatedService(propName, serviceValue);
        }
      }
    }
  }

  public void sendColorPickerCommand(String selectedProperty, String color) {
    sendChangePropertyCommand(selectedProperty, new PrimitiveValue(color));
  }

  public void sendRollerShutterCommand(String propName, ServiceValue serviceValue) {
    sendChangePropertyCommand(propName, serviceValue);
  }

  public void sendRollerShutterCommand(String propName, ServiceValue serviceValue, boolean useActionSet) {
    sendChangePropertyCommand(propName, serviceValue, useActionSet);
  }

  /**
   * Sends straight to the named service. It skips the unpreferred services, the action-set record
   * and the parent update.
   */
  public void sendRollerShutterCommand(String serviceName, String propName, ServiceValue serviceValue) {
    new ChangePropertyCommand(deviceId, serviceName, propName, serviceValue).send();
  }

  /**
   * When asInteger is true the cast truncates toward zero: 42.7 becomes 42 and -0.5 becomes 0.
   * Otherwise the double is sent unchanged.
   */
  public void sendSeekBarCommand(String propertyName, double progress, boolean asInteger) {
    sendChangePropertyCommand(propertyName, asInteger ? new PrimitiveValue(Integer.valueOf((int) progress)) : new PrimitiveValue(Double.valueOf(progress)));
  }

  public void sendSwitchCommand(String propertyName, Boolean aBoolean) {
    sendChangePropertyCommand(propertyName, new PrimitiveValue(aBoolean));
  }

  /**
   * Goes through the overload that sends from the hosting activity and lets the caller skip the
   * parent-service update.
   */
  public void sendToggleButtonCommand(String serviceName, String propName, boolean on, boolean updateAssosiated) {
    sendChangePropertyCommand(serviceName, propName, new PrimitiveValue(on), updateAssosiated);
  }

  /**
   * Passes false as the useActionSet option to sendWithOption.
   */
  public void sendToggleButtonCommand(String propName, Integer option) {
    sendChangePropertyCommand(propName, new PrimitiveValue(option), false);
  }

  public void setActionSet(ActionSet actionSet) {
    this.actionSet = actionSet;
  }

  public void setActionSetId(Integer actionSetId) {
    this.actionSetId = actionSetId;
  }

  public void setEnabledInActionSet(boolean enabledInActionSet) {
    this.isEnabledInActionSet = enabledInActionSet;
  }

  public void setEnabledOnQuickControl(boolean enabledInQuickControl) {
    this.isEnabledOnQuickControl = enabledInQuickControl;
  }

  public void setIsFavorite(boolean isFavorite) {
    this.isFavorite = isFavorite;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * service must be non-null because its name is logged. Both fields are assigned before
   * updateService so the subclass refresh sees the new pair.
   */
  public void setService(Integer deviceId, Service2 service) {
    mLogger.verbose("---> setService() deviceId: " + deviceId + "  service name: " + service.getName());
    this.deviceId = deviceId;
    this.service = service;
    updateService();
    mLogger.verbose("<--- setService() ");
  }

  /**
   * Keeps the current deviceId and only swaps the service before refreshing.
   */
  public void setService(Service2 service) {
    this.service = service;
    updateService();
  }

  /**
   * A non-empty list redirects every later send and scene query to each listed service. The list
   * is logged by size, so it must not be null.
   */
  public void setUnpreferredServices(FunctionalList<Service2> unpreferredServices) {
    mLogger.debug("setUnpreferredServices: " + unpreferredServices.size());
    this.unpreferredServices = unpreferredServices;
  }

  public abstract void updateService();

  /**
   * Only records into the action set, without priority and without sending a device command. It
   * does nothing while actionSetId is null.
   */
  public void updateActionSetDeviceProperty(String serviceName, String propertyName, ServiceValue serviceValue) {
    if (actionSetId != null) {
      GatewayController.getInstance().setDeviceUpdated(actionSetId, deviceId, serviceName, propertyName, serviceValue);
    }
  }

  /**
   * Copies a change on a child service into its parent's local property map, and for two service
   * types into the action set too. It runs only while editing an action set and when the child has
   * a parent.
   */
  public void updateAssociatedService(String propName, ServiceValue serviceValue) {
    final Service2 child = getService();
    Service2 parent = child.getParentService();
    if (actionSetId != null && parent != null) {
      switch (child.getType()) {
        case "DimService": {
          // A dim level maps to the parent's on/off State: level 0 gives false and level 35 gives
          // true. The update is skipped if the parent has no State property.
          PrimitiveValue pv = new PrimitiveValue(serviceValue.getIntValue() != 0);
          mLogger.debug("primValue is: " + pv);
          if (parent.getPropertyMap().get("State") != null) {
            parent.getPropertyMap().get("State").setValue(pv);
            GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, getService().getParentService().getName(), "State", pv, priority);
          }
          break;
        }
        case "LightService": {
          // An on/off value maps to the parent's Level: true gives 100 and false gives 0. The
          // parent's map must hold a Level property, because the lookup is used directly.
          PrimitiveValue pv = new PrimitiveValue(Integer.valueOf(serviceValue.getBooleanValue() ? 100 : 0));
          parent.getPropertyMap().get("Level").setValue(pv);
          GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, getService().getParentService().getName(), "Level", pv, priority);
          break;
        }
        case "VocoContentService": {

          // Source is set to the property name that changed. Content is the raw value for
          // TextToSpeech, or else the option at the index given by the integer value in the
          // child's property options. For example, value 2 selects the third option. This case
          // updates only the parent's map and falls through to default, which breaks.
          PrimitiveValue sourceValue = new PrimitiveValue(propName);
          ServiceValue contentValue;

          if (propName.equals("TextToSpeech")) {
            contentValue = serviceValue;
          } else {
            contentValue = child.getPropertyMap().get(propName).getOptions().get(serviceValue.getIntValue());
          }
          parent.getPropertyMap().get("Source").setValue(sourceValue);
          parent.getPropertyMap().get("Content").setValue(contentValue);
        }
        default:
          break;
      }
    }
  }

  /**
   * Same flow as the two-argument overload, but each command reports its result to
   * requestResultListener. In the loop the listener is called once per unpreferred service.
   */
  public void sendChangePropertyCommand(String propName, ServiceValue serviceValue, ValueListener<Integer> requestResultListener) {
    if (unpreferredServices.size() == 0) {
      new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).sendWithListener(requestResultListener);

      if (actionSetId != null) {
        mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
        GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
        updateAssociatedService(propName, serviceValue);
      }
    } else {
      for (Service2 service : unpreferredServices) {
        mLogger.debug("sendChangePropertyCommand: " + service.getName());
        new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).sendWithListener(requestResultListener);

        if (actionSetId != null) {
          mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
          GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
          updateAssociatedService(propName, serviceValue);
        }
      }
    }
  }

  /**
   * The useActionSet option reaches only the single-service send. The unpreferred-services loop
   * sends with plain send().
   */
  public void sendChangePropertyCommand(String propName, ServiceValue serviceValue, boolean useActionSet) {
    if (unpreferredServices.size() == 0) {
      new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).sendWithOption(useActionSet);

      if (actionSetId != null) {
        mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
        GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
        updateAssociatedService(propName, serviceValue);
      }
    } else {
      for (Service2 service : unpreferredServices) {
        mLogger.debug("sendChangePropertyCommand: " + service.getName());
        new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).send();

        if (actionSetId != null) {
          mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
          GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
          updateAssociatedService(propName, serviceValue);
        }
      }
    }
  }

  /**
   * The single-service path targets serviceName and sends from the hosting activity, so
   * getContext() must be a BaseGatewayActivity or the cast throws. The loop path ignores
   * serviceName and uses each listed service with plain send().
   */
  public void sendChangePropertyCommand(String serviceName, String propName, ServiceValue serviceValue, boolean updateAssociated) {
    if (unpreferredServices.size() == 0) {
      new ChangePropertyCommand(deviceId, serviceName, propName, serviceValue).sendFromActivity((BaseGatewayActivity) getContext());

      if (actionSetId != null) {
        mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
        GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, serviceName, propName, serviceValue, priority);
        if (updateAssociated) {
          updateAssociatedService(propName, serviceValue);
        }
      }
    } else {
      for (Service2 service : unpreferredServices) {
        mLogger.debug("sendChangePropertyCommand: " + service.getName());
        new ChangePropertyCommand(deviceId, service.getName(), propName, serviceValue).send();

        if (actionSetId != null) {
          mLogger.verbose("---> sendChangePropertyCommand(" + propName + "," + serviceValue + ")");
          GatewayController.getInstance().setDeviceUpdatedWithIndex(actionSetId, deviceId, service.getName(), propName, serviceValue, priority);
          if (updateAssociated) {
            updateAssociatedService(propName, serviceValue);
          }
        }
      }
    }
  }

  /**
   * A plain value holder for one service property in a scene. getSceneServiceValues converts each
   * one into an ActionSetDeviceSettings with the view's priority.
   */
  public static class SceneSetting {
    public String serviceName;
    public String serviceType;
    public String propName;
    public ServiceValue value;

    public SceneSetting(String serviceName, String serviceType, String propName, ServiceValue value) {
      this.serviceName = serviceName;
      this.serviceType = serviceType;
      this.propName = propName;
      this.value = value;
    }

    public String getPropName() {
      return propName;
    }

    public String getServiceName() {
      return serviceName;
    }

    public String getServiceType() {
      return serviceType;
    }

    public ServiceValue getValue() {
      return value;
    }

    @Override
    public String toString() {
      return "SceneSettings{" +
          "serviceName='" + serviceName + '\'' +
          ", serviceType='" + serviceType + '\'' +
          ", propName='" + propName + '\'' +
          ", value=" + value +
          '}';
    }
  }

  /**
   * Field initializers run before the constructor body, so the logger is ready when the
   * constructor calls onFinishInflate and initFields.
   */
  private Logger2 mLogger = Logger2.forClass(DeviceControlView.class);
  /**
   * Set once by the constructor from logTag and used by resetView for Android log output.
   */
  protected final String LOG_TAG;
}
