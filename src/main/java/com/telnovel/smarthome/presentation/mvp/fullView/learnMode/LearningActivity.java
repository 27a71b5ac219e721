/*
 * Runs a three-step learning flow inside one container: a configuration screen built from the
 * preset, a countdown shown while the presenter learns a command, and a buttons screen. onCreate
 * reads the preset, device id and service name from the launching intent and passes the id and
 * name to the presenter before step one opens. Presenter callbacks move between steps only after
 * checking which fragment is visible, while currentStep records the last step opened so back
 * handling can follow it. Each configuration change is copied into the shared preset and sent to
 * the presenter as JSON.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.learnMode;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import broadlink.views.AcControlFragment;
import broadlink.views.ButtonsFragment;
import broadlink.views.CountdownFragment;
import broadlink.views.LearningPresenter;
import broadlink.views.LearningView;
import broadlink.views.RemoteControlListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.json.JsonParser;
import logging.Logger2;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.PresetConfiguration;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import androidx.appcompat.app.ActionBar;

public class LearningActivity extends BaseActivity implements RemoteControlListener, LearningView {

    public final Logger2 logger11 = Logger2.forClass(LearningActivity.class);

    public AcControlFragment firstFragment = null;
    public CountdownFragment secondFragment = null;
    public ButtonsFragment thirdFragment = null;
    /**
     * Holds 0, 1 or 2 for the step last opened; onBackPressed reads only this value, so every open
     * method must set it.
     */
    public int currentStep = 0;
    /**
     * Seconds from the latest onLearningStarted; it becomes the countdown duration when step two
     * is created.
     */
    public int mode = 0;
    public String serviceName = "";
    public int deviceId = -1;
    public PresetConfiguration preset;


    public FrameLayout contentFrame;
    public Toolbar toolbar;

    public LearningPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLearning);
        presenter = new LearningPresenter(this);
        attachPresenter(this, presenter);
        this.contentFrame = findViewById(ResourceIds2.learningContainer);
        this.toolbar = findViewById(ResourceIds2.toolbar);
        Intent intent = getIntent();
        preset = (PresetConfiguration) intent.getSerializableExtra("preset");
        deviceId = intent.getIntExtra("device_id", -1);
        // getStringExtra returns null when the extra is absent, replacing the empty default before
        // it reaches the presenter.
        serviceName = intent.getStringExtra("preset_service_name");
        presenter.setCommandId(deviceId);
        presenter.setServiceName(serviceName);
        setupToolbar();
        // Step one opens only when the container view exists in the layout.
        if (this.contentFrame != null) {
            openFirstFragment2();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> navigateBack(view));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger11.debug("onResume():");
        // On resume with an active application session, a visible countdown screen makes the
        // activity finish.
        if (SmartHomeApplication.getInstance().isSessionActive()) {
            if (this.secondFragment != null && this.secondFragment.isVisible()) {
                finish();
            }

        }
    }

    public final void openFirstFragment2() {
        logger11.debug("openFirstFragment():");
        this.firstFragment = new AcControlFragment("LearningModeFragment1");
        this.firstFragment.setConfiguration(preset);
        replaceFragment(this.firstFragment, "LearningModeFragment1");
        // commit only schedules the transaction, so currentStep can change before the new fragment
        // is visible.
        currentStep = 0;
    }

    public final void openSecondFragment2() {
        logger11.debug("openSecondFragment():");
        this.secondFragment = new CountdownFragment("LearningModeFragment2");
        // The duration comes from mode, so onLearningStarted must store the seconds before this
        // runs.
        this.secondFragment.setDuration(mode);
        replaceFragment(this.secondFragment, "LearningModeFragment2");
        currentStep = 1;
    }

    public final void openThirdFragment2() {
        logger11.debug("openThirdFragment():");
        this.thirdFragment = new ButtonsFragment("LearningModeFragment3");
        replaceFragment(this.thirdFragment, "LearningModeFragment3");
        currentStep = 2;
    }

    /**
     * Every step is pushed onto the back stack under its tag; onBackPressed never calls super, so
     * these entries are not popped here, and returning to step one pushes another entry.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager()
            .beginTransaction();

        transaction.replace(ResourceIds2.learningContainer, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * The first call, while step one is visible, opens the countdown; a later call while the
     * countdown is visible starts its timer. Example: seconds 30 is stored in mode and step two is
     * built with duration 30. When neither fragment is visible, only mode changes.
     */
    @Override
    public void onLearningStarted(int seconds) {
        this.mode = seconds;
        if (this.firstFragment != null && this.firstFragment.isVisible()) {
            openSecondFragment2();
        } else if (this.secondFragment != null && this.secondFragment.isVisible()) {
            this.secondFragment.startTimer();
        }
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initFields() {
    }


    @Override
    public void onFirstAction() {
        logger11.debug("finishLearning():");
        finish();
    }

    @Override
    public void onSecondAction() {
        presenter.executeLearning();
    }


    /**
     * The five fields are copied into the existing preset rather than replacing it, so
     * onCountdownCancelled later sends the same updated object.
     */
    @Override
    public void applyConfiguration(PresetConfiguration newConfig) {
        preset.setEditable(newConfig.isEditable());
        preset.setName(newConfig.getName());
        preset.setFanLevel(newConfig.getFanLevel());
        preset.setMode(newConfig.getMode());
        preset.setTemperature(newConfig.getTemperature());
        presenter.learnCommand(new JsonParser().toJson(preset));
    }

    @Override
    public void onLearningSuccessful() {
        // Success is acted on only while the countdown is visible: the timer stops, then step
        // three opens.
        if (this.secondFragment != null && this.secondFragment.isVisible()) {
            this.secondFragment.stopTimer();
            openThirdFragment2();
        }
    }

    @Override
    public void onCountdownCancelled() {
        logger11.debug("learnAgain():");
        // A retry sends the current preset again, as JSON, through the same presenter call as
        // applyConfiguration.
        presenter.learnCommand(new JsonParser().toJson(preset));
    }

    @Override
    public void onPauseRequested() {
        presenter.stopLearning();
    }

    @Override
    public void onLearningFailed(String error) {
        // Failure stops the timer and shows the error but stays on step two, where the user can
        // retry.
        if (this.secondFragment != null && this.secondFragment.isVisible()) {
            this.secondFragment.stopTimer();
            showError(error);
        }
    }

    public final void showError(String error) {
        MessageDialog.show(this, StringIds2.learningErrorTitle, error);
    }

    @Override
    public void onBackPressed() {
        // Back from the countdown rebuilds step one; from step one or three the activity finishes;
        // any other value is ignored.
        if (currentStep == 1) {
            openFirstFragment2();
        } else if (currentStep == 0 || currentStep == 2) {
            finish();
        }
    }
}
