package com.telnovel.smarthome.presentation;

import com.google.firebase.FirebaseApp;

/**
 * The application under Robolectric, which uses a class named "Test" + the manifest's
 * application class when there is one. On a device Firebase's FirebaseInitProvider, declared in
 * the manifest, initialises FirebaseApp before Application.onCreate; Robolectric creates content
 * providers only when they are first asked for, so this does the provider's step first.
 */
public class TestSmartHomeApplication extends SmartHomeApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
