/*
 * STAND-IN for the Imou/LeChange OpenSDK's device-login notifier (vendor code that cannot be had
 * here): observers registered per device id, told of login results and NetSDK disconnects.
 */
package com.lorreno.opensdk.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginListener {

    public interface ILoginObserver {
        void onLoginResult(int innerCode, String deviceId, int errorCode);

        void onNetSDKDisconnect(String deviceId);
    }

    private static final LoginListener sInstance = new LoginListener();

    private final Map<ILoginObserver, String> observers = new HashMap<>();

    public static LoginListener getInstance() {
        return sInstance;
    }

    public synchronized void addLoginObserver(ILoginObserver observer, String deviceId) {
        observers.put(observer, deviceId);
    }

    public synchronized void removeObserver(ILoginObserver observer) {
        observers.remove(observer);
    }

    public void notifyLoginResult(int innerCode, String deviceId, int errorCode) {
        for (ILoginObserver observer : observersOf(deviceId)) {
            observer.onLoginResult(innerCode, deviceId, errorCode);
        }
    }

    public void notifyDisconnect(String deviceId) {
        for (ILoginObserver observer : observersOf(deviceId)) {
            observer.onNetSDKDisconnect(deviceId);
        }
    }

    private synchronized List<ILoginObserver> observersOf(String deviceId) {
        List<ILoginObserver> list = new ArrayList<>();
        for (Map.Entry<ILoginObserver, String> entry : observers.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(deviceId)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }
}
