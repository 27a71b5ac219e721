/*
 * Runs the device provisioning wizard as a stack of child pages. The device type page is shown
 * first, and later pages are pushed with showFragment as those pages call back through the
 * listener interfaces this class implements. The step field records the depth: 1 for the model
 * page, 2 for the device find page and 3 for the configuration page, and finishStep lowers it by
 * one on each back move. Pairing, configuration and zone commands go to a DeviceAddingPresenter
 * created in initFields, while titles, dialogs, credentials and camera or cloud calls go to the
 * hosting SetupPresenter. Progress and result callbacks are passed on only when the current child
 * page is of the expected type; otherwise they are dropped.
 */
package provisioning.wizard;

import app.DeviceCacheManager;
import app.core.SharedPrefHandler;
import app.core.ValueListener;
import app.devicelist.ProvisioningDeviceModelFragment;
import app.gateway.SetupPresenter;
import app.json.ServiceValue;
import app.model2.ObloDevice;
import app.model2.RdaInfo;
import app.model2.RdaLinkingInfo;
import app.model2.RdaProfile;
import app.modbus.ModbusWizardFragment;
import app.provisioning.deviceinfo.DeviceInfoFragment;
import app.provisioning.devicetype.DeviceTypeFragment;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.ui.devices.DeviceFindFragment;
import app.util2.CommonUtils;
import app.allevel.AddAlleVelUidFragment;
import device.setup.DeviceConfigurationFragment;
import device.setup.DeviceConfigurationListener;
import logging.Logger2;
import rds.wizard.RdsWizardFragment;
import sortablelist.FunctionalList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalbetec.camera.IPCameraType;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.smarthome.stratus.mqtt.commands.BusType;

import java.util.List;

/**
 * Hosts the pages of the device provisioning wizard.
 */
public class DeviceProvisioningWizardFragment extends BaseFragment2 implements ManualProvisioningListener, DeviceConfigurationListener, DeviceAddingView {

    public final Logger2 log = Logger2.forClass(DeviceProvisioningWizardFragment.class);

    /**
     * Set to 1, 2 or 3 when the model, device find or configuration page opens, and lowered by one
     * on every finishStep call; reaching 2 on the way back pauses the host.
     */
    public int step = 0;
    /**
     * When true, finishStep asks the host to skip out of the wizard after popping, even if a page
     * is left; set through setAutoFinish.
     */
    public boolean finishWhenDone;
    /**
     * Last device id from showDeviceAdded or showDeviceAddingProgress; showProvisioningStep loads
     * it into the configuration page when isShh600 is false.
     */
    public int selectedIndex;
    public SetupPresenter listener;
    public DeviceAddingPresenter presenter;
    public SharedPrefHandler deviceManager;
    /**
     * Title passed when a device type was picked, shown again for the model page by updateTitle
     * and for the UID page by addIpDevice.
     */
    public String pendingTitle;

    public DeviceProvisioningWizardFragment() {
        super("DeviceProvisioningWizardFragment");
    }

    /**
     * Falls back to casting the context when onContextAttached has not set the field; with no
     * context the result is null and the caller's next call fails.
     */
    private SetupPresenter getListener() {
        if (listener == null) {
            listener = (SetupPresenter) getContext();
        }

        return listener;
    }

    public static DeviceProvisioningWizardFragment newInstance() {
        return new DeviceProvisioningWizardFragment();
    }

    /**
     * Seeds the first page only when no child page is shown, so a later call keeps the current
     * page; the back stack is cleared first so the device type page becomes the bottom entry.
     */
    public final void resetProvisioning() {

        log.verbose("---> initFirstPage()");

        if (getCurrentFragment() == null) {
            clearBackStack();

            DeviceTypeFragment frag = DeviceTypeFragment.newInstance();
            showFragment(frag);
        }

        log.verbose("<--- initFirstPage() ");
    }

    @Override
    public void initView() {
        // initFields must run first because it creates the presenter that initPresenter then binds
        // to this view.
        initFields();
        initPresenter(this, presenter);
        resetProvisioning();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.deviceProvisioningWizard, container, false);
    }

    @Override
    public void onGatewayLinkSelected() {
        getListener().setTitleFor(getResources().getString(StringIds2.deviceInfoTitle));
        showFragment(DeviceInfoFragment.Companion.newInstance());
    }

    @Override
    public void startImouAlternativeSetup(final String timeout, final String userId, final int deviceId) {
        getListener().sendCommand(timeout, userId, deviceId);
        getListener().setAutoRetry(true);
    }

    @Override
    public void saveCameraConfig(final String name, final String ipAddress, final String port, final String admin, final String dvr, final IPCameraType deviceType, final int model, final String cloudUsername) {
        getListener().addCamera(name, ipAddress, port, admin, dvr, deviceType, model, cloudUsername);
    }

    @Override
    public void saveChanges() { }

    @Override
    public void resetChanges() {
        finishStep();
    }

    @Override
    public void reportUnsupportedModel(final String mainMessage, final String subMessage) {
        getListener().showMessageDialog(mainMessage, subMessage);
    }

    @Override
    public void showConfirmDialog(final String title, final String message, final boolean isAuto) {
        getListener().setCredentials(title, message, isAuto);
    }

    /**
     * Restores the title for the page left on top after a pop, but only when a page is shown and
     * the host's retry count is exactly 7; any other page type keeps the current title.
     */
    public final void updateTitle() {
        if (getCurrentFragment() != null && getListener().getRetryCount() == 7) {
            if (getCurrentFragment() instanceof DeviceTypeFragment) {
                getListener().setTitleFor(getString(StringIds2.provisioningTitle));
            } else if (getCurrentFragment() instanceof ProvisioningDeviceModelFragment) {
                getListener().setTitleFor(pendingTitle);
            }
        }
    }

    @Override
    public void setAreaId(Integer page, Integer index) {
        presenter.addDeviceToZone(page, index);
    }

    @Override
    public void refreshTitle() {
        updateTitle();
    }

    @Override
    public void addDeviceWithType(BusType deviceType, final String ssid, final String nodeId, String uuid, String deviceKey, ValueListener<Integer> callback) {
        // The bus type passes through resolveBusType before the pairing command is sent.
        presenter.sendPairingCommand(resolveBusType(deviceType), ssid, nodeId, uuid, deviceKey, callback);
    }

    /**
     * Example: OBLOZNP on a device where CommonUtils.isShh600Device() is true is sent as
     * ZIG_BEE_BUS; null and every other type pass through unchanged.
     */
    public final BusType resolveBusType(BusType deviceType) {
        if (deviceType != null && deviceType.equals(BusType.OBLOZNP) && CommonUtils.isShh600Device()) {
            deviceType = BusType.ZIG_BEE_BUS;
        }
        return deviceType;
    }

    @Override
    public void addDeviceWithBus(BusType deviceType, final String ssid, final String version, String address, String username, final String password,
                                 String bus, final String port, final String interval, final String timeout, final int retry, final int timescale, ValueListener<Integer> callback) {
        presenter.sendDeviceConfig(resolveBusType(deviceType), ssid, version, address, username, password, bus, port, interval, timeout, retry, timescale, callback);
    }

    @Override
    public void queryTimestamp(ValueListener<Long> res) {
        getListener().subscribeDuration(res);
    }

    @Override
    public void stopPolling() {
        presenter.stop2();
    }

    /**
     * Back navigation for the wizard; returns whether popChildFragment removed a page.
     */
    @Override
    public boolean finishStep() {
        final boolean close;

        // Leaving the configuration page sets the device find title before the pop.
        if (getCurrentFragment() instanceof DeviceConfigurationFragment)
            getListener().setTitleFor(getString(StringIds2.deviceFindTitle));

        // The RDS page's progress indicator is hidden before that page is removed.
        if (getCurrentFragment() instanceof RdsWizardFragment) {
            ((RdsWizardFragment) getCurrentFragment()).hideProgress();
        }

        close = popChildFragment();

        updateTitle();

        // Lowered on every call, whether or not a page was popped.
        step--;

        // Coming back to step 2, for example from the configuration page at step 3, pauses the
        // host.
        if (step == 2) {
            getListener().pause();
        }

        // Leave the wizard when nothing was left to go back to, or when asked to finish
        if (!close || finishWhenDone)
            getListener().skip();

        return close;
    }

    /**
     * The flag is set before finishStep runs, so passing true closes the wizard right after this
     * pop.
     */
    public void setAutoFinish(final boolean finishWhenDone) {
        this.finishWhenDone = finishWhenDone;
        finishStep();
    }

    @Override
    public void startCameraSetup(final String ipAddress, final String user, final IPCameraType cameraType) {
        getListener().pairCamera(ipAddress, user, cameraType);
    }

    @Override
    public void addIpDevice(final String name, final String ipAddress, final String uid, final String devicePassword) {
        // Unlike startProvisioning, which uses newRdaInstance, this path builds the UID page from
        // the name, address, uid and password, with the fifth argument fixed to false.
        showFragment(AddAlleVelUidFragment.newInstance(name, ipAddress, uid, devicePassword, false, CommonUtils.isDeviceReady()));
        getListener().setTitleFor(pendingTitle);
    }

    /**
     * Back press while the device find page shows its web help: the page's own content comes back.
     */
    public void webViewBack() {
        if (getCurrentFragment() instanceof DeviceFindFragment) {
            ((DeviceFindFragment) getCurrentFragment()).showContent();
        }
    }

    public void retry() {
        if (getCurrentFragment() instanceof DeviceFindFragment) {
            ((DeviceFindFragment) getCurrentFragment()).refresh();
        }
    }

    /**
     * Rejects a host that does not implement SetupPresenter at attach time, so getListener's lazy
     * cast only runs when this method has not run.
     */
    @Override
    public void onContextAttached(Context context) {
        if (!(context instanceof SetupPresenter)) {
            throw new RuntimeException(context.toString() + " must implement DeviceProvisioningFragmentListener");
        }

        listener = (SetupPresenter) context;
    }

    @Override
    public void showNetworkOpened() {
        // Like the other view callbacks, this reaches the page only when the device find page is
        // on top; otherwise it does nothing.
        Fragment f = getCurrentFragment();

        if (f instanceof DeviceFindFragment) {
            ((DeviceFindFragment) f).onStartNetworkTimer();
        }
    }

    public void showNetworkClosed() {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof DeviceFindFragment) {
            ((DeviceFindFragment) getCurrentFragment()).markTimerIdle();
        }
    }

    public void showResult(final Boolean isIdle, final String deviceId) {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof DeviceInfoFragment) {
            ((DeviceInfoFragment) getCurrentFragment()).setDeviceInfo(isIdle, deviceId);
        }
    }

    @Override
    public void showDeviceAdded(final int deviceId) {
        Fragment f = getCurrentFragment();

        if (f instanceof DeviceFindFragment) {
            ((DeviceFindFragment) f).onDeviceNotSupported(deviceId);
        }

        // Stored even when the find page is not on top, so showProvisioningStep can load this id
        // later.
        selectedIndex = deviceId;
    }

    @Override
    public void showDeviceAddingProgress(final int deviceId) {
        selectedIndex = deviceId;
    }

    @Override
    public void showMultipleDevicesAdded() {
        Fragment f = getCurrentFragment();

        if (f instanceof DeviceFindFragment) {
            ((DeviceFindFragment) f).closeDialog();
        }
    }

    @Override
    public void showAddingFailed(final String message) {
        Fragment f = getCurrentFragment();

        if (f instanceof DeviceFindFragment) {
            ((DeviceFindFragment) f).showError(message);
        }
    }

    @Override
    public void finishSetupStep() {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof DeviceFindFragment) {
            ((DeviceFindFragment) getCurrentFragment()).retryConnect();
        }
    }

    /**
     * Passes page to selectChannels of the configuration page, if that page is on top.
     */
    public void setIcon(final int page) {
        if (getCurrentFragment() instanceof DeviceConfigurationFragment) {
            ((DeviceConfigurationFragment) getCurrentFragment()).selectChannels(page);
        }
    }

    /**
     * Passes deviceId to onDeviceDeleted of the configuration page, if that page is on top.
     */
    public void setProgress(final int deviceId) {
        if (getCurrentFragment() instanceof DeviceConfigurationFragment) {
            ((DeviceConfigurationFragment) getCurrentFragment()).onDeviceDeleted(deviceId);
        }
    }

    @Override
    public void resetDevice(final String message) {
        getListener().removeDevice(message);
    }

    @Override
    public void setProgressVisible(final boolean state) {
        getListener().setProgressVisible(state);
    }

    @Override
    public void showProgress() {
        // Goes through this class's setProgressVisible, which forwards to the host.
        setProgressVisible(true);
    }

    @Override
    public void startImouProvisioning(final IPCameraType ipCameraType, final String deviceName, final String deviceIP, final String connectionType, final int connectionOption) {
        showFragment(ManualDeviceProvisioningFragment.newInstanceWithArgs(deviceName, ipCameraType, deviceIP, connectionType, connectionOption));
    }

    @Override
    public void onYaleDeviceSelected(final String pin, final String busType, final String username, final String address) {
        showFragment(RdsWizardFragment.newInstance(pin, busType, username, address));
    }

    @Override
    public void setAssociationCode(final String message) {
        getListener().setName(message);
    }

    @Override
    public void connectWifi(final String zone, final String title, final String message) {
        getListener().connectWifi(zone, title, message);
    }

    /**
     * Pushes the bridge configuration page as step 3. With isShh600 true it loads the first zone
     * id from DeviceCacheManager, and an empty list throws IndexOutOfBoundsException; otherwise it
     * loads selectedIndex, for example 42 after showDeviceAdded(42).
     */
    @Override
    public void showProvisioningStep(final boolean isShh600) {
        DeviceConfigurationFragment frag = DeviceConfigurationFragment.newBridgeInstance(isShh600);
        final int defaultPage = selectedIndex;
        frag.loadDevice(isShh600 ? DeviceCacheManager.getInstance().getZoneIds().get(0) : defaultPage);
        frag.setShowAreas(true);
        showFragment(frag);
        getListener().setTitleFor(getString(StringIds2.provisioningTitle));
        step = 3;
    }

    public int getStep() {
        return step;
    }

    @Override
    public void showDeviceAlreadyExists() {
        Fragment f = getCurrentFragment();

        if (f instanceof DeviceFindFragment) {
            ((DeviceFindFragment) f).showRegistrationFailure();
        }
    }

    @Override
    public void showError(final String message) {
    }

    @Override
    public void loadLinkingState(final String ipAddress, final ValueListener<RdaLinkingInfo> callback) {
        getListener().requestStatus(ipAddress, callback);
    }

    /**
     * Passes the value to onErrorCode of the RDS page, if that page is on top.
     */
    public void setDuration(final Long currentTime) {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof RdsWizardFragment) {
            ((RdsWizardFragment) getCurrentFragment()).onErrorCode(currentTime);
        }
    }

    public void stopScan() {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof RdsWizardFragment) {
            ((RdsWizardFragment) getCurrentFragment()).showLoadingMessage();
        }
    }

    @Override
    public void onRdaDeviceAddingFailed() {
        if (getCurrentFragment() instanceof DeviceFindFragment) {
            ((DeviceFindFragment) getCurrentFragment()).showError(getString(StringIds2.rdaDeviceAddingFailed));
        }
    }

    @Override
    public void checkName(final String name) {
        getListener().checkName(name);
    }

    public void showDevice(final RdaProfile data) {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof RdsWizardFragment) {
            ((RdsWizardFragment) getCurrentFragment()).onDeviceStateLoaded(data);
        }
    }

    @Override
    public void setSelectedDeviceModel(final String ipAddress, final String password) {
        getListener().updateCredentials(ipAddress, password);
    }

    @Override
    public void onDeviceTypeSelected(final String ipAddress, final String message) {
        // Opens the model page as step 1 and keeps message in pendingTitle so updateTitle and
        // addIpDevice can show it again.
        showFragment(ProvisioningDeviceModelFragment.newInstance(ipAddress, CommonUtils.isDeviceReady(), CommonUtils.isShh600Device()));
        getListener().setTitleFor(message);
        pendingTitle = message;
        step = 1;
    }

    @Override
    public void startProvisioning(final boolean isIdle, final String netType, final String result, final String zigbeeId) {
        // a cloud (RDA) device is provisioned through the cloud once the gateway has it
        getListener().setCloudEnabled(isIdle);
        showFragment(AddAlleVelUidFragment.newRdaInstance(isIdle, netType, result, zigbeeId));
    }

    @Override
    public void setCredentials(final String ipAddress, final String password) {
        getListener().saveCredentials(ipAddress, password);
        getListener().setAutoRetry(true);
    }

    /**
     * Pushes the device find page as step 2. A UID page on top is popped first unless
     * isAutoProvisioning is set, so in that case back from the find page skips the UID page.
     */
    @Override
    public void addDevice(final String ipAddress, final String ipInterface, final String deviceType, final String deviceId, final String port, final String password, final String devicePassword, final boolean isAutoProvisioning, final boolean isMod) {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof AddAlleVelUidFragment && !isAutoProvisioning) {
            popChildFragment();
        }

        // deviceType is upper-cased and parsed by BusType.valueOf, which throws
        // IllegalArgumentException for a name that is not a constant; the flag compares the
        // original string with BusType.WISEIPBUS.toString(), so letter case matters there.
        showFragment(DeviceFindFragment.newInstanceWithCredentials(deviceId, ipInterface, port, ipAddress, deviceType == null ? null : BusType.valueOf(deviceType.toUpperCase()),
                CommonUtils.isDeviceReady(), deviceType != null && deviceType.equals(BusType.WISEIPBUS.toString()), password, devicePassword, isAutoProvisioning, isMod));
        getListener().setTitleFor(getString(StringIds2.deviceFindTitle));
        step = 2;
    }

    @Override
    public void setServiceAreaIdWithCallback(Integer page, Integer index, ValueListener<Integer> callback) {
        presenter.requestDeviceCommand(page, index, callback);
    }

    @Override
    public void initFields() {
        // Both objects are built from getContext(), so this must run after the fragment is
        // attached.
        deviceManager = SharedPrefHandler.getInstance(getContext());
        presenter = new DeviceAddingPresenter(getContext());
    }

    @Override
    public void selectPage(final int page) {
        getListener().selectPage(page);
    }

    @Override
    public void onModbusDeviceSelected(final String ipAddress, final String username, final String networkId, final String nodeId) {
        showFragment(ModbusWizardFragment.newInstance(ipAddress, username, networkId, nodeId));
    }

    @Override
    public void addDevice(final String ipAddress, final String name, final String devicePassword, final String dsfs, final String modbus, final String arrayType) {
        // name is upper-cased into a BusType constant; an unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        showFragment(DeviceFindFragment.newInstanceWithDevice(ipAddress, dsfs,
                BusType.valueOf(name.toUpperCase()), devicePassword, modbus, arrayType));
    }

    @Override
    public void startPairing() {
        // Puts the presenter in the find page's idle state, using the stored getNwiState value and
        // an empty string.
        presenter.setDeviceState(DeviceFindFragment.STATE_IDLE, deviceManager.getNwiState(), "");
    }

    @Override
    public void cancelOperation() {
        presenter.cancelWisePairing();
    }

    @Override
    public void hideLoading() {
        getListener().start();
    }

    @Override
    public long getElapsedTime() {
        return presenter.getTimestamp3();
    }

    @Override
    public void showDeviceList(FunctionalList<ObloDevice> data) { }

    @Override
    public void loadDeviceState(final String deviceName, final ValueListener<RdaProfile> listener) {
        getListener().fetchInfo(deviceName, listener);
    }

    @Override
    public void queryDevice(String devId, BusType deviceType, final String ssid, final String password, ValueListener<Integer> callback) {
        presenter.sendDeviceRequest(devId, deviceType, ssid, password, callback);
    }

    @Override
    public void loadAuthState(final String deviceName, final ValueListener<RdaInfo> listener) {
        getListener().fetchStatus(deviceName, listener);
    }

    @Override
    public void renameDevice(Integer pk, String devName) {
        presenter.loadDeviceInfo(pk, devName);
    }

    @Override
    public void setAreaIdWithCallback(Integer pk, Integer dy, ValueListener<Integer> callback) {
        presenter.toggleDeviceInZone(pk, dy, callback);
    }

    @Override
    public void sendCommand(Integer pk, String dk, String dt, ServiceValue callback) {
        // Ignored while presenter is still null, that is, before initFields has run.
        if (presenter != null) {
            presenter.requestDeviceUpdate(pk, dk, dt, callback);
        }
    }

    @Override
    public void showDeviceAdding(String msg) {
        Fragment f = getCurrentFragment();

        if (f instanceof DeviceFindFragment) {
            ((DeviceFindFragment) f).updateStatus(msg);
        }
    }

    @Override
    public void selectChannels(List<Integer> values, int page) {
        getListener().selectChannels(values, page);
    }

    @Override
    public void skip() {
        getListener().skip();
    }

    @Override
    public void showLoading(final String message) {
        getListener().reportError(message);
    }
}
