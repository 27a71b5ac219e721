/*
 * Base for the remote-control pages: each gets a logger keyed by its tag and, once attached, takes
 * its host activity as the RemoteControlListener that receives its actions.
 */
package broadlink.views;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import logging.Logger2;

public abstract class BaseMvpFragment extends BaseFragment {

    public Logger2 logger;
    public RemoteControlListener listener;

    public BaseMvpFragment(String tag) {
        super(tag);
        logger = Logger2.forTag(tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement RemoteControlListener makes attach fail with a
            // ClassCastException carrying the activity's toString.
            listener = (RemoteControlListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString());
        }
    }

    /**
     * The remote-control pages bind their views in onViewCreated.
     */
    @Override
    public void initFields() {
    }
}
