/*
 * Dialog that shows the device type icons in a four-column grid and returns the one tapped.
 * newInstance stores the current icon id in the arguments. initView reads the id back before
 * initFields, so the adapter starts with that icon selected. A tap goes to onItemClick, which
 * passes the item to the listener and dismisses the dialog; Cancel only dismisses.
 */
package app.devicedetails;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.StatusMaps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

public class IconPickerDialog extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener<ButtonConfiguration>
{
    public RecyclerView recyclerView;
    public IconAdapter iconAdapter;
    /**
     * Stays null when the arguments lack the key.
     */
    public Integer selectedIconId;
    public OnIconSelectedListener listener;

    private void readArguments()
    {
        Bundle args = getArguments();
        if(args != null && args.containsKey("mSelectedIconId"))
        {
            // newInstance stores the id with putInt; reading it back as a Serializable and casting
            // it yields the same Integer.
            selectedIconId = (Integer) args.getSerializable("mSelectedIconId");
        }
    }

    public static IconPickerDialog newInstance(int iconId)
    {
        IconPickerDialog dialog = new IconPickerDialog();
        Bundle args = new Bundle();
        args.putInt("mSelectedIconId", iconId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setView(getInflatedView());

        builder.setNegativeButton(StringIds2.cancel, this::onCancelClicked);

        return builder.create();
    }

    private void onCancelClicked(DialogInterface dialog, int which)
    {
        if(getCurrentDialog() != null)
        {
            getCurrentDialog().dismiss();
        }
    }

    @Override
    public int getLayoutId()
    {
        return LayoutIds.dialogIconPicker;
    }

    @Override
    public void initFields()
    {
        iconAdapter = new IconAdapter(getContext());
        iconAdapter.setSelectedIconId(selectedIconId);
        iconAdapter.setOnItemClickListener(this);
        // The choices come from StatusMaps.getDeviceTypes(), and the selection is matched on each
        // item's button image id.
        iconAdapter.setCollection(StatusMaps.getDeviceTypes());
        recyclerView = getView().findViewById(ResourceIds2.iconRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(iconAdapter);
    }

    @Override
    public void initView()
    {
        // Order matters: the arguments must be read first so that selectedIconId is set when
        // initFields builds the adapter.
        readArguments();
        initFields();
    }

    @Override
    public void onItemClick(ButtonConfiguration item)
    {
        // Without a listener a tap neither reports the item nor dismisses the dialog, although the
        // adapter has already moved the selection.
        if (listener != null)
        {
            listener.onIconSelected(item);
            if (getCurrentDialog() != null)
            {
                getCurrentDialog().dismiss();
            }
        }
    }

    public void setListener(OnIconSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnIconSelectedListener
    {
        void onIconSelected(ButtonConfiguration item);
    }
}
