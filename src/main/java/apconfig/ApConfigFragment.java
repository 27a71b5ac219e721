package apconfig;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

/**
 * A page of the access-point setup: its host activity is the ApConfigListener it talks to.
 */
public abstract class ApConfigFragment extends BaseFragment {

    public ApConfigListener listener;

    public ApConfigFragment(String tag) {
        super(tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ApConfigListener)
            listener = (ApConfigListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement ApConfigListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
