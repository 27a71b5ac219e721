/*
 * Tracks which gateway synchronisation commands have finished, maps each command to a request on
 * the gateway controller, and issues the ones still missing. beginSync clears the state,
 * executeRemainingCommands builds the missing list from the firmware major version and the
 * executed set and runs each mapped action, and addExecutedCommand records each completion. When
 * 12 distinct commands are recorded, the sync is closed: flags reset, the SSDP scan restarts, a
 * cloud gateway is marked online and a ResultEvent is posted. The two flags and the executed set
 * are shared by all these methods.
 */
package app.gateway2;

import logging.Logger2;

import app.ssdp2.SsdpGatewayListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class GatewaySyncHelper {


  public Logger2 log = Logger2.forTag("GatewaySynchronizationHelper");

  /**
   * Set true by beginSync and executeRemainingCommands; set false when the twelfth distinct
   * command is recorded or by endSync.
   */
  public boolean synchronizing;
  /**
   * Filled in the constructor with one action per enum constant; executeRemainingCommands needs an
   * entry for every command it may return.
   */
  public final Map<SyncCommand, Runnable> commandActions = new HashMap<>();
  /**
   * A set, so a command reported twice counts once toward the 12 that end the sync.
   */
  public final Set<SyncCommand> executedCommands = new HashSet<>();
  /**
   * True once executeRemainingCommands has issued commands; cleared on completion, beginSync and
   * endSync.
   */
  public boolean draining = false;

  public GatewayController gateway;

  /**
   * All 13 constants are bound to controller methods here; an unmapped constant would make
   * executeRemainingCommands throw once that command is pending.
   */
  public GatewaySyncHelper(GatewayController gatewayController) {

    gateway=gatewayController;

    commandActions.put(SyncCommand.GetPlatformInfo, gateway::getPlatformInfo2);
    commandActions.put(SyncCommand.GetPinCodeState, gateway::getPinCodeState);
    commandActions.put(SyncCommand.GetScenarioStatuses, gateway::getScenarioStatuses2);
    commandActions.put(SyncCommand.GetCollections, gateway::getCollections2);
    commandActions.put(SyncCommand.GetZoneMembers, gateway::getZoneMembers);
    commandActions.put(SyncCommand.GetVelriLiaListDetailed,
        gateway::getVelriLiaDetailed);
    commandActions.put(SyncCommand.GetDeviceListDetailed, gateway::getDeviceDetailedList2);
    commandActions.put(SyncCommand.GetScenes, gateway::getActionSets2);
    commandActions.put(SyncCommand.GetRules, gateway::getRules2);
    commandActions.put(SyncCommand.GetSupportedVelriLia, gateway::getVelriLia);
    commandActions.put(SyncCommand.GetNetworkTimeout, gateway::getNetworkTimeout);
    commandActions.put(SyncCommand.GetBuses, gateway::getBuses2);
    commandActions.put(SyncCommand.GetAlarmControllerListDetailed, gateway::getAlarmControllers);
  }

  /**
   * Completion fires exactly when the set size becomes 12: after 11 distinct commands, the next
   * new one triggers it, while repeating an old one leaves the size at 11.
   */
  public void addExecutedCommand(SyncCommand executedCommand) {
    executedCommands.add(executedCommand);
    // only one of GetCollections / GetScenarioStatuses runs per sync, so a full sync is 12 commands
    if (executedCommands.size() == 12) {
      log.debug("addExecutedCommand: done");
      synchronizing = false;
      SsdpGatewayListener.getInstance().startScan();
      draining = false;
      // the gateway answered the sync through the cloud: the drawer shows it online again (the list refreshed on its
      // last will had it offline)
      if (!app.DeviceCacheManager.getInstance().isLocalConnected()) app.DeviceCacheManager.getInstance().getActiveGateway().setCloudStatus(app.gateway.model.OnlineState.ONLINE);
      // the screens wait for this state: the gateway is connected and its data synchronised
      new app.events.ResultEvent(app.DeviceCacheManager.getInstance().isLocalConnected() ? app.gateway.model.GatewayState.CONNECTED_LOCAL
          : app.gateway.model.GatewayState.CONNECTED_CLOUD, app.DeviceCacheManager.getInstance().getActiveGateway()).post();
    }
  }

  /**
   * The flags are set before the loop, so a completion reported during one of the run() calls
   * clears them and is not overwritten afterwards.
   */
  public void executeRemainingCommands() {
    List<SyncCommand> remaining = collectRemainingCommands();
    log.debug("executeRemainingCommands: " + remaining.size());

    draining = true;
    synchronizing = true;

    for (SyncCommand syncCommand : remaining) {
      // requireNonNull throws NullPointerException if the command has no mapped action.
      Objects.requireNonNull(commandActions.get(syncCommand)).run();
    }
  }

  /**
   * Builds the pending list in a fixed order, skipping commands already in the executed set.
   */
  public List<SyncCommand> collectRemainingCommands() {
    List<SyncCommand> scot = new ArrayList<>();

    if (!executedCommands.contains(SyncCommand.GetPlatformInfo)) {
      scot.add(SyncCommand.GetPlatformInfo);
    }
    if (!executedCommands.contains(SyncCommand.GetPinCodeState)) {
      scot.add(SyncCommand.GetPinCodeState);
    }

    // Major version 4 or higher asks for collections; older firmware, e.g. 3, asks for scenario
    // statuses instead.
    if (4 <= gateway.getGatewayMajorVersion()) {
      if (!executedCommands.contains(SyncCommand.GetCollections)) {
        scot.add(SyncCommand.GetCollections);
      }
    } else {
      if (!executedCommands.contains(SyncCommand.GetScenarioStatuses)) {
        scot.add(SyncCommand.GetScenarioStatuses);
      }
    }

    // Only the first missing command of this chain is added per call. For example, if zone members
    // are done but the detailed VelriLia list is not, only GetVelriLiaListDetailed is added. Later
    // calls then advance the chain one step at a time.
    if (!executedCommands.contains(SyncCommand.GetZoneMembers)) {
      scot.add(SyncCommand.GetZoneMembers);
    } else if (!executedCommands.contains(SyncCommand.GetVelriLiaListDetailed)) {
      scot.add(SyncCommand.GetVelriLiaListDetailed);
    } else if (!executedCommands.contains(SyncCommand.GetDeviceListDetailed)) {
      scot.add(SyncCommand.GetDeviceListDetailed);
    } else if (!executedCommands.contains(SyncCommand.GetScenes)) {
      scot.add(SyncCommand.GetScenes);
    } else if (!executedCommands.contains(SyncCommand.GetRules)) {
      scot.add(SyncCommand.GetRules);
    }

    if (!executedCommands.contains(SyncCommand.GetSupportedVelriLia)) {
      scot.add(SyncCommand.GetSupportedVelriLia);
    }

    if (!executedCommands.contains(SyncCommand.GetNetworkTimeout)) {
      scot.add(SyncCommand.GetNetworkTimeout);
    }

    if (!executedCommands.contains(SyncCommand.GetBuses)) {
      scot.add(SyncCommand.GetBuses);
    }

    if (!executedCommands.contains(SyncCommand.GetAlarmControllerListDetailed)) {
      scot.add(SyncCommand.GetAlarmControllerListDetailed);
    }
    return scot;
  }

  public boolean getSynchronizing() {
    return synchronizing;
  }

  /**
   * Clears the executed set so a new sync counts from zero.
   */
  public void beginSync() {
    synchronizing = true;
    draining = false;
    executedCommands.clear();
  }

  /**
   * Same reset as beginSync but leaves synchronizing false; no event is posted.
   */
  public void endSync() {
    synchronizing = false;
    draining = false;
    executedCommands.clear();
  }

  public enum SyncCommand {
    GetPlatformInfo,
    GetPinCodeState,
    GetCollections,
    GetScenarioStatuses,
    GetZoneMembers,
    GetSupportedVelriLia,
    GetVelriLiaListDetailed,
    GetDeviceListDetailed,
    GetScenes,
    GetRules,
    GetNetworkTimeout,
    GetBuses,
    GetAlarmControllerListDetailed;

    /**
     * Returns a new array on each call, listing all 13 constants in declaration order.
     */
    public static SyncCommand[] allCommands() {
      return new SyncCommand[]{GetPlatformInfo, GetPinCodeState, GetCollections,
          GetScenarioStatuses, GetZoneMembers, GetSupportedVelriLia,
          GetVelriLiaListDetailed, GetDeviceListDetailed, GetScenes, GetRules,
          GetNetworkTimeout, GetBuses, GetAlarmControllerListDetailed};
    }
  }

}
