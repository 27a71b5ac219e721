/*
 * Lists PIN users in a RecyclerView and passes a tapped user to the host activity. initView builds
 * the adapter, registers this fragment as its click listener and asks the host to reload users,
 * and the host then delivers the results through setItems. The host must implement PinUserActions,
 * taken in onAttach, since the listener is used without a null check.
 */
package app.dorneren;

import app.res.R;

import app.model2.PinUser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.List;

public class UserListFragment extends BaseFragment implements Initializable, BaseListAdapter.OnItemClickListener<PinUser> {
    public static final String TAG = "y";

    public PinUserActions listener;

    public RecyclerView recyclerView;
    public UserListAdapter adapter;

    public UserListFragment() {
        super(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    @Override
    public void initView() {
        initFields();
    }

    @Override
    public void initFields() {
        recyclerView = getView().findViewById(R.id.recycler_view);
        adapter = new UserListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        // The reload is requested before the adapter is attached; results reach it later through
        // setItems.
        listener.reloadUsers();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof PinUserActions) {
            listener = (PinUserActions) context;
        }
    }

    @Override
    public void onItemClick(PinUser item) {
        // A tap hands the chosen user to the host's addUser.
        listener.addUser(item);
    }

    public static UserListFragment newInstance() {
        return new UserListFragment();
    }

    /**
     * Needs initFields to have run, since the adapter is created there.
     */
    public void setItems(List<PinUser> users) {
        adapter.setCollection(users);
    }
}
