/*
 * Shows a titled list of filter names in a dialog and reports the chosen row positions to an
 * OnFilterSelectedListener. The factory methods pack the selection, names and title into the
 * arguments Bundle, createDialog2 unpacks them and picks the buttons, and initFields wires up the
 * list. In checkbox mode several rows can be checked and are reported together on confirm.
 * Otherwise rows show radio buttons, each tap reports its single position at once, and the only
 * button just dismisses.
 */
package telmeDex.filter;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

public class FilterDialogFragment extends BaseDialogFragment
{
    public FilterListAdapter adapter;
    public ListView listView;
    /**
     * Positions to show as selected on open. In single mode only the first entry counts, and -1
     * there selects row 0.
     */
    public ArrayList<Integer> activeFilters;
    /**
     * Defaults to false, so a dialog built with newInstance, which stores no isCheckBox key, runs
     * in single mode.
     */
    public boolean isCheckBox;
    /**
     * Must be set before any selection is reported, because onItemClicked and onPositiveClicked
     * call it directly.
     */
    public OnFilterSelectedListener listener = null;
    public ArrayList<String> filterList;
    public String title;
    public TextView titleView;

    public static FilterDialogFragment newInstance(ArrayList<Integer> activeFilters, ArrayList<String> filterList, String title)
    {
        FilterDialogFragment dialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("activeFilters", activeFilters);
        args.putSerializable("filterList",filterList);
        args.putString("title",title);
        dialog.setArguments(args);
        return dialog;
    }

    public static FilterDialogFragment newInstanceWithCheckBox(ArrayList<Integer> activeFilters, boolean isCheckBox, ArrayList<String> filterList , String title)
    {
        FilterDialogFragment dialog = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("activeFilters", activeFilters);
        args.putBoolean("isCheckBox", isCheckBox);
        args.putSerializable("filterList",filterList);
        args.putString("title",title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Copies only the keys that are present, so a missing key leaves its field at the default:
     * null lists, false, or a null title.
     */
    private void readArguments()
    {
        Bundle args = getArguments();
        if (args != null)
        {
            if (args.containsKey("activeFilters"))
            {
                activeFilters = args.getIntegerArrayList("activeFilters");
            }
            if (args.containsKey("isCheckBox"))
            {
                isCheckBox = args.getBoolean("isCheckBox");
            }
            if (args.containsKey("filterList"))
            {
                filterList = args.getStringArrayList("filterList");
            }

            if (args.containsKey("title"))
            {
                title = args.getString("title");
            }
        }
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState)
    {
        // Arguments must be read before the buttons are chosen, because that choice depends on
        // isCheckBox.
        readArguments();
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(getInflatedView());
        if(isCheckBox)
        {
            alertDialogBuilder.setPositiveButton(getString(StringIds2.confirm), this::onPositiveClicked);
            alertDialogBuilder.setNegativeButton(StringIds2.cancel, this::onNegativeClicked);
        }
        else
        {
            // Single mode needs no confirm step because taps report immediately, so its one
            // positive button is labelled cancel and only dismisses.
            alertDialogBuilder.setPositiveButton(getString(StringIds2.cancel), this::onDismissClicked);
        }
        return alertDialogBuilder.create();

    }

    /**
     * ListView's checked-position map keeps rows that were checked and later unchecked, with the
     * value false. For example, checking 1 and 3 and then unchecking 1 gives {1:false, 3:true} and
     * reports [3]. Keys come out in ascending order, so the list is sorted.
     */
    private void onPositiveClicked(DialogInterface dialog, int which)
    {
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++)
        {
            if (checkedItems.valueAt(i))
            {
                selected.add(checkedItems.keyAt(i));
            }
        }
        listener.onSelected(selected);
        getCurrentDialog().dismiss();
    }

    private void onNegativeClicked(DialogInterface dialog, int which)
    {
        getCurrentDialog().dismiss();
    }

    public final void onDismissClicked(DialogInterface dialog, int which)
    {
        getCurrentDialog().dismiss();
    }

    /**
     * Only single mode reports here. selected is one list shared by all clicks and is emptied on
     * each click, so clicking rows 2 then 5 delivers [2] and then [5].
     */
    public final void onItemClicked(ArrayList<Integer> selected, AdapterView<?> adapterView, View view, int position, long id)
    {
        if(!isCheckBox)
        {
            selected.clear();
            selected.add(position);
            listener.onSelected(selected);
        }
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener)
    {
        this.listener = listener;
    }


    @Override
    public int getLayoutId()
    {
        return LayoutIds.filterDialog;
    }

    @Override
    public void initFields()
    {
        // The radio adapter is created in both modes because its mode flag and items are set below
        // regardless of mode, but it is attached to the list only in single mode.
        adapter = new FilterListAdapter();
        listView = getView().findViewById(ResourceIds2.filterListView);
        if(isCheckBox)
        {
            CheckedUncheckedAdapter checkedAdapter = new CheckedUncheckedAdapter(getActivity(), LayoutIds.filterCheckedItem, filterList);
            listView.setAdapter(checkedAdapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // ListView pushes this checked state onto each CheckedTextView row itself, which is
            // why CheckedUncheckedAdapter never sets it.
            for(int preSelected : activeFilters)
            {
                listView.setItemChecked(preSelected,true);
            }
        }
        else
        {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(adapter);
        }

        ArrayList<Integer> selected = new ArrayList<Integer>();
        listView.setOnItemClickListener(
        (adapterView, view, i, l) -> onItemClicked(selected, adapterView, view, i, l));
      titleView = getView().findViewById(ResourceIds2.filterTitle);
      titleView.setText(title);
      adapter.setCheckBoxMode(isCheckBox);
      // Only the first entry of activeFilters feeds the radio adapter. In single mode a value p
      // other than -1 selects row p, and -1 selects row 0. With an empty activeFilters no items
      // are set, so in single mode the list has no rows.
      if(!isCheckBox && activeFilters.size()>0 && activeFilters.get(0)!=-1)
      {
          adapter.setItems(filterList, activeFilters.get(0));
      }
      else if (activeFilters.size()>0 && activeFilters.get(0)==-1)
      {
          adapter.setItems(filterList, 0);
      }
    }

    @Override
    public void initView()
    {
        initFields();
    }

    /**
     * A multi-choice row adapter that takes each row's text from the fragment's filterList by
     * position rather than through getItem, and leaves the check mark to the ListView.
     */
    private class CheckedUncheckedAdapter extends ArrayAdapter<String>
    {
        public CheckedUncheckedAdapter(Context context, int resource, ArrayList<String> dataList )
        {
            super(context, resource, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.filterCheckedItem, parent, false);
            }
            // The cast requires the root of the filterCheckedItem layout to be a CheckedTextView.
            CheckedTextView checkedTextView = (CheckedTextView) convertView;
            checkedTextView.setText(filterList.get(position));
            return convertView;
        }
    }
}
