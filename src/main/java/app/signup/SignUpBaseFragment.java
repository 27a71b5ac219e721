/*
 * Base for the sign-up pages: in onAttach each page takes its activity as the SignUpHost, and each
 * page implements onNext to validate and advance. An activity that is not a SignUpHost fails the
 * cast, which is rethrown naming the activity.
 */
package app.signup;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

public abstract class SignUpBaseFragment extends BaseFragment {

    public SignUpHost listener;

    public SignUpBaseFragment(String s) {
        super(s);
    }

    public abstract void onNext();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            this.listener = (SignUpHost) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString());
        }
    }
}
