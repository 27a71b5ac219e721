/*
 * Base for customer fragments that reach their host through FragmentInteractionListener. onAttach
 * stores the context and the listener, getListener recovers the listener from getContext if it is
 * still null, and setActionBarTitle forwards titles to it.
 */
package app.customer;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import androidx.appcompat.app.ActionBar;

public abstract class InteractionFragment extends BaseFragment {

    public Context context = null;
    public FragmentInteractionListener listener = null;
    public ActionBar helper = null;

    public InteractionFragment(String logTag) {
        super(logTag);
    }

    public FragmentInteractionListener getListener() {
        if (listener == null) {
            listener = (FragmentInteractionListener) getContext();
        }

        return listener;
    }
    public void setActionBarTitle(String title) {
        listener.setTitle(title);
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        // Fails at attach time, so later listener calls never meet a host of the wrong type.
        if (!(context instanceof FragmentInteractionListener)) {
            throw new RuntimeException("Activity must implement FragmentInteractionListener");
        }
        listener = (FragmentInteractionListener) context;
        super.onAttach(context);


    }
}
