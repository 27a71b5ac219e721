/*
 * Host callbacks that open a zone's detail as a fragment or directly.
 */
package app.velrilia;

import app.model2.ZoneMember;

import androidx.fragment.app.Fragment;

public interface ZoneListener {
    void showFragment(Fragment fragment, String tag);

    void showVelriLia(ZoneMember zoneMember);
}
