/*
 * Actions a remote-control page sends its host: two buttons, preset apply, countdown cancel,
 * pause.
 */
package broadlink.views;

import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.PresetConfiguration;

public interface RemoteControlListener {
    void onFirstAction();

    void onSecondAction();

    void applyConfiguration(PresetConfiguration preset);

    void onCountdownCancelled();

    void onPauseRequested();
}
