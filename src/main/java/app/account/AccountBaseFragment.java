/*
 * Base for the account pages. On attach it casts the hosting activity to AccountFragmentListener
 * and fails with ClassCastException if that cast fails; each subclass implements onNext as its
 * page's forward action.
 */
package app.account;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

public abstract class AccountBaseFragment extends BaseFragment {

    public AccountFragmentListener listener;

    public AccountBaseFragment() {
        super("AccountBaseFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (AccountFragmentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString());
        }
    }

    public abstract void onNext();
}
