/*
 * Holds one device's view configuration: which control views fill its grid and its dashboard,
 * configure and see-more lists, which header views it shows, and which services are marked
 * exclusive. Callers register services with the add and set methods and then call setDevice.
 * setDevice copies the display flags into the device and turns each registered exclusive class
 * into a ServiceExclusivity entry, using the device service it matches. Each addPriorityService
 * overload also appends a class-only CellConfig to the dashboard list. The header list starts with
 * five default classes and can be trimmed, replaced or emptied.
 */
package com.telnovel.smarthome.presentation.oblo;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.ObloDevice;
import app.model2.Service2;

import app.core.BindingKey;

import q7.ServiceExclusivity;

import sortablelist.FunctionalList;

import collections.CollectionFactory;

import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BatteryServiceHeader;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OTAServiceHeader;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OnVifMemoryServiceHeader;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TutkMemoryServiceHeader;
import com.telnovel.smarthome.presentation.widgets.ServiceGridLayout;

import java.util.List;

public class ObloDeviceServices
{
  public static final int NO_IMAGE = -1;
  private View view;
  protected ObloDevice obloDevice;
  /**
   * A resource id that getResourceId returns boxed as an Integer.
   */
  protected int id;
  /**
   * Full cell configurations from the addPriorityService overloads. removePriorityServices takes
   * entries out by the list's remove(Object).
   */
  private FunctionalList<CellConfig> priorityServices = CollectionFactory.newList();
  private FunctionalList<CellConfig> priorityServicesForSeeMore = CollectionFactory.newList();
  private FunctionalList<CellConfig> priorityServicesForConfigure = CollectionFactory.newList();
  /**
   * Gets a class-only cell for every priority service plus each class from
   * addPriorityServiceForDashboard, so a class added both ways appears twice.
   */
  private FunctionalList<CellConfig> priorityServicesForDashboard = CollectionFactory.newList();
  /**
   * Names from addHeaderServices are only ever appended here, so repeated calls pile up
   * duplicates.
   */
  private FunctionalList<String> overriddenHeaderServices = CollectionFactory.newList();
  /**
   * Filled by transformExclusiveServices and never cleared, so calling setDevice twice appends the
   * same entries again.
   */
  private FunctionalList<ServiceExclusivity> exclusiveServices = CollectionFactory.newList();
  private FunctionalList<ExclusiveServiceData> exclusiveDataList = CollectionFactory.newList();
  /**
   * This flag and the other show flags are copied into the device only inside setDevice, so
   * setting them afterwards does not reach the current device.
   */
  private boolean showFullView;
  private boolean showResetButton;
  private FunctionalList<Class<? extends DeviceControlView>> headerServices = CollectionFactory.newList();
  private boolean showStandBy = false;
  private boolean showHeaderServices = true;
  
  public ObloDeviceServices()
  {
    // The five defaults in this order; disableHeaderServices cuts them to OTAServiceHeader alone.
    this.headerServices.add(BatteryServiceHeader.class);
    this.headerServices.add(PowerConsumptionHeaderService.class);
    this.headerServices.add(TutkMemoryServiceHeader.class);
    this.headerServices.add(OTAServiceHeader.class);
    this.headerServices.add(OnVifMemoryServiceHeader.class);
  }
  
  private void setView(View view)
  {
    this.view = view;
  }
  
  private void transformExclusiveServices()
  {
    for (ExclusiveServiceData service : this.exclusiveDataList)
    {
      // Each registered class must carry ObloServiceView; its names() lists the device service
      // names it can stand for.
      String[] listOfServicesToReplace = service.getServiceClass().getAnnotation(ObloServiceView.class).names();
      Service2 sensorDesign = null;
      // When several names exist on the device, the last match wins: with names {"a","b"} and both
      // present, the service under "b" is used.
      for (String serviceName : listOfServicesToReplace) {
        if (this.obloDevice.getServices().get(serviceName) != null) {
          sensorDesign = this.obloDevice.getServices().get(serviceName);
        }
      }
      // A class with no matching device service adds nothing, so this list can end up shorter than
      // exclusiveDataList.
      if ((this.obloDevice != null) && (sensorDesign != null))
      {
        ServiceExclusivity exclusiveService = new ServiceExclusivity();
        exclusiveService.setImageId(service.getImageId());
        // Name and type come from the device's service, and the image comes from the registration.
        exclusiveService.setName(sensorDesign.getName());
        exclusiveService.setType(sensorDesign.getType());
        this.exclusiveServices.add(exclusiveService);
      }
    }
  }
  
  public void addExclusiveServices(Class<? extends DeviceControlView> service, int imageId)
  {
    this.exclusiveDataList.add(new ExclusiveServiceData(service, imageId));
  }
  
  public void addHeaderServices(String... header)
  {
    // Empty varargs add nothing; entries are appended after any earlier ones.
    this.overriddenHeaderServices.addAll(CollectionFactory.listOf(header));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, Integer cellSpan, boolean clickable)
  {
    // cellSpan is unboxed, so it must not be null.
    this.priorityServices.add(new CellConfig(serviceClass, quad, cellSpan.intValue(), clickable));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, Integer cellSpan, ServiceGridLayout.Borders borders)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, cellSpan.intValue(), borders));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, Integer cellSpan)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, cellSpan.intValue()));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad)
  {
    // Each overload passes only the given options to the matching CellConfig constructor and also
    // feeds the dashboard list.
    this.priorityServices.add(new CellConfig(serviceClass, quad));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, Integer cellSpan, boolean clickable, ServiceGridLayout.Borders borders)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, cellSpan.intValue(), clickable, borders));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, ServiceGridLayout.Borders borders)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, borders));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, boolean clickable)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, clickable));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, boolean clickable, boolean scrollable)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, clickable, scrollable));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityService(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad quad, boolean clickable, ServiceGridLayout.Borders borders)
  {
    this.priorityServices.add(new CellConfig(serviceClass, quad, clickable, borders));
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addPriorityServiceForDashboard(Class<? extends DeviceControlView> serviceClass)
  {
    // Adds to the dashboard list only, not to the grid.
    this.priorityServicesForDashboard.add(new CellConfig(serviceClass));
  }
  
  public void addSmartConfigureService(Class<? extends DeviceControlView> service)
  {
    this.priorityServicesForConfigure.add(new CellConfig(service));
  }
  
  public void addSmartSeeMoreService(Class<? extends DeviceControlView> service)
  {
    this.priorityServicesForSeeMore.add(new CellConfig(service));
  }
  
  public void disableHeaderServices()
  {
    // Matches by simple class name, so the five defaults shrink to OTAServiceHeader alone; a list
    // that lacks it ends up empty.
    this.headerServices.removeIf(p -> !p.getSimpleName().equals("OTAServiceHeader"));
  }
  
  public ObloDevice getDevice()
  {
    return this.obloDevice;
  }
  
  public int getDeviceId()
  {
    // Needs setDevice first, because obloDevice is dereferenced directly.
    return this.obloDevice.getId();
  }
  
  public FunctionalList<ServiceExclusivity> getExclusiveServices()
  {
    // Returns the stored list itself, so changes made by the caller show up in this object; the
    // other list getters do the same.
    return this.exclusiveServices;
  }
  
  public FunctionalList<Class<? extends DeviceControlView>> getHeaderServices()
  {
    return this.headerServices;
  }
  
  public FunctionalList<String> getOverriddenHeaderServices()
  {
    return this.overriddenHeaderServices;
  }
  
  public int getPriorityServiceSize()
  {
    // Counts grid cells only; the dashboard, configure and see-more lists are not included.
    return this.priorityServices.size();
  }
  
  public FunctionalList<CellConfig> getPriorityServicesForConfigure()
  {
    return this.priorityServicesForConfigure;
  }
  
  public FunctionalList<CellConfig> getPriorityServicesForDashboard()
  {
    return this.priorityServicesForDashboard;
  }
  
  public FunctionalList<CellConfig> getPriorityServicesForSeeMore()
  {
    return this.priorityServicesForSeeMore;
  }
  
  public FunctionalList<CellConfig> getPriorityServicesSpecification()
  {
    return this.priorityServices;
  }
  
  public Integer getResourceId()
  {
    return Integer.valueOf(this.id);
  }
  
  public View getView()
  {
    return this.view;
  }
  
  public void removeHeaderService(Class<? extends DeviceControlView> headerService)
  {
    if (this.headerServices.contains(headerService)) {
      this.headerServices.remove(headerService);
    }
  }
  
  public void removePriorityServices(CellConfig clazz)
  {
    this.priorityServices.remove(clazz);
  }
  
  public void setDevice(ObloDevice device, boolean isEmpty)
  {
    // device must be non-null, since it is dereferenced at once; the flag setters have to run
    // before this call.
    this.obloDevice = device;
    this.obloDevice.setShowFullView(this.showFullView);
    this.obloDevice.setShowStandBy(this.showStandBy);
    this.obloDevice.setShowResetButton(this.showResetButton);
    this.obloDevice.setEmpty(isEmpty);
    this.obloDevice.setShowHeaderServices(this.showHeaderServices);
    // Runs after the device is stored because it looks services up on it.
    transformExclusiveServices();
  }
  
  /**
   * Runs after setDevice. Device views that choose their services from the device override it.
   */
  public void initializeDeviceView()
  {
  }
  
  public void setHeaderService(Class<? extends DeviceControlView> headerService)
  {
    this.headerServices.clear();
    // Replaces every header with this one class, defaults included.
    this.headerServices.add(headerService);
  }
  
  public void setHeaderServices(List<Class<? extends DeviceControlView>> headers)
  {
    this.headerServices.clear();
    this.headerServices.addAll(headers);
  }
  
  public void setResourceId(int id)
  {
    this.id = id;
  }
  
  public void setShowFullView(boolean showFullView)
  {
    this.showFullView = showFullView;
  }
  
  public void setShowStandBy(boolean showStandBy)
  {
    this.showStandBy = showStandBy;
  }
  
  public void showHeaderServices(boolean showHeaderServices)
  {
    this.showHeaderServices = showHeaderServices;
  }
  
  public void showResetButton(boolean showResetButton)
  {
    this.showResetButton = showResetButton;
  }
  
  /**
   * A non-static inner class, so each instance belongs to the ObloDeviceServices that created it
   * in addExclusiveServices.
   */
  public class ExclusiveServiceData
  {
    /**
     * Starts at NO_IMAGE, but the constructor always overwrites it.
     */
    public int imageId = NO_IMAGE;
    public String title = "";
    public ServiceValue label = new PrimitiveValue("");
    public Class<? extends DeviceControlView> serviceClass;
    
    public ExclusiveServiceData(Class<? extends DeviceControlView> serviceClass, int imageId)
    {
      this.serviceClass = serviceClass;
      this.imageId = imageId;
    }
    
    public int getImageId()
    {
      return this.imageId;
    }
    
    public Class<? extends DeviceControlView> getServiceClass()
    {
      return this.serviceClass;
    }
  }
}
