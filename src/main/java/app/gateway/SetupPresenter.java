/*
 * Declares the operations that setup pages call on their host activity, which implements this
 * interface. CountdownFragment reaches it by casting getActivity(). From that fragment, getTimeout
 * supplies the countdown length, pause runs when a countdown is stopped early, confirmPurchase
 * receives the chosen device's id, and sendResult receives DONE_CODE with an empty string. The
 * other methods take device, camera, gateway, credential and page values.
 */
package app.gateway;

import app.core.ValueListener;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.RdaInfo;
import app.model2.RdaLinkingInfo;
import app.model2.RdaProfile;

import com.jalbetec.camera.IPCameraType;
import com.smarthome.stratus.rest.entity.ServiceLocation;

import sortablelist.FunctionalList;

import java.util.HashMap;
import java.util.List;

public interface SetupPresenter {

    void skip();

    void restart();

    void requestStatus(String firmware, ValueListener<RdaLinkingInfo> value);

    void addCamera(String uid, String name, String group, String model, String settings1, IPCameraType settings2, int deviceType, String deviceId);

    void setTimeout(Integer timeout);

    void connectWifi(String ssid, String password, String s);

    void onReady();

    /**
     * CountdownFragment.stopTimer calls this before cancelling its timer, and only while a
     * countdown is running unless forced.
     */
    void pause();

    void register(String s, String s1);

    void reportError(String message);

    void bindDevice(ObloDevice device);

    void removeDevice(String name);

    void fetchInfo(String bluetoothId, ValueListener<RdaProfile> value);

    void sendCommand(String bluetoothId, String firmware, int bluetoothId2);

    void startScan();

    void setVisibilityFlag(Integer deviceId, boolean visibilityFlag);

    void setAutoRetry(boolean isRunning);

    void attachEntity(ServiceLocation serialNumber);

    boolean isPaired();

    /**
     * CountdownFragment.getDuration uses this as the countdown length in seconds, for the timer
     * text and the progress maximum.
     */
    long getTimeout();

    void setCredentials(String serialNumber, String s, boolean num);

    void checkName(String gateway);

    Gateway getFirmware();

    void setName(String error);

    void submitValue(String value);

    /**
     * CountdownFragment passes device.getDeviceId() here when its confirm button is tapped.
     */
    void confirmPurchase(Integer type);

    void selectChannels(List<Integer> furmwareVersion, int username);

    void startPairing(String status, String location, String name, String firmware);

    String getToken();

    void setCallback(BooleanCallback gateway);

    void stopScan();

    void pairCamera(String profiles, String modes, IPCameraType channelName);

    void saveCredentials(String password, String password2);

    void setOption(Integer serialNumber, boolean password);

    void selectPage(int pageIndex);

    void login(String username, String password);

    /**
     * CountdownFragment calls this with Activity.RESULT_FIRST_USER and an empty string from its
     * menu action, its positive button and onResume.
     */
    void sendResult(int code, String error);

    void dismissDialog();

    void renameDevice(String address, String address1);

    void fetchStatus(String token, ValueListener<RdaInfo> token3);

    int getRetryCount();

    void setGatewaySettings();

    void setDeviceIndex(Integer deviceType);

    void setCloudEnabled(boolean username);

    void subscribeDuration(ValueListener<Long> value);

    void setCameraName(String name, String obloDevice);

    HashMap<String, String> getSettings();

    void reboot();

    FunctionalList<ObloDevice> loadDevices();

    void saveDevice(ObloDevice username);

    void start();

    void updateDevice(ObloDevice obloDevice);

    /**
     * Shows the title of the setup page now on top.
     */
    void setTitleFor(String title);

    void setProgressVisible(boolean visible);

    void updateCredentials(String username, String password);

    void showMessageDialog(String title, String message);

    /**
     * Back from the gateway form: leaves the page without saving.
     */
    void cancel2();

    /**
     * The gateway form is done: goes on to the next setup page.
     */
    void finish2();
}
