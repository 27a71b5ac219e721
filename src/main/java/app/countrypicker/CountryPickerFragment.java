/*
 * Picks a country from a list passed in through the arguments. onCreate copies that list into the
 * countries field. onViewCreated wraps the list in a FilterableListAdapter and wires up the search
 * field, the list and the Done button. The search field starts with no input type, so the keyboard
 * stays closed until the field is touched. Typing filters the adapter and clears any checked rows.
 */
package app.countrypicker;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.adapters.FilterableListAdapter;

import app.util2.ResultCache;
import app.util2.TextWatcherAdapter;

import logging.Logger2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable country list. A tapped country is stored in ResultCache and then dismiss() is called.
 */
public class CountryPickerFragment extends DialogFragment {

    /**
     * The same key is used to write the list in newInstance and to read it back in onCreate.
     */
    private static final String COUNTRY_BUNDLE = "address country bundle";

    public Context hostContext;

    /**
     * Filled once in onCreate and handed to the adapter, so the adapter and the selection check
     * both rely on this list.
     */
    public final List<String> countries = new ArrayList<>();

    public FilterableListAdapter countryAdapter;
    public ListView countryListView;

    public String selectedCountry = "";

    public final Logger2 logger = Logger2.forClass(CountryPickerFragment.class);

    /**
     * The list is cast to ArrayList, so passing any other List implementation throws
     * ClassCastException.
     */
    public static CountryPickerFragment newInstance(List<String> countries) {
        Bundle args = new Bundle();
        args.putStringArrayList(COUNTRY_BUNDLE, (ArrayList<String>) countries);

        CountryPickerFragment fragment = new CountryPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured here because onCreateView and onViewCreated use it for the background colour
        // and the adapter.
        hostContext = getContext();

        // Assumes the arguments were set, as newInstance does; a null or empty list leaves
        // countries empty, and taps on the list are then ignored.
        List<String> countries = getArguments().getStringArrayList(COUNTRY_BUNDLE);

        if (countries != null && !countries.isEmpty()) {
            this.countries.addAll(countries);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.countryPicker, container, false);
        if (view != null) view.setBackgroundColor(ContextCompat.getColor(hostContext, ColorIds.pickerBackground));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView doneButton = view.findViewById(ResourceIds2.doneButtonId);
        TextView hintView = view.findViewById(ResourceIds2.hintViewId);
        EditText searchField = view.findViewById(ResourceIds2.searchFieldId);

        searchField.setInputType(InputType.TYPE_NULL); // To prevent keyboard from automatically opening

        hintView.setText(StringIds2.stringIdCountryHint);

        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // After each filter pass, checked rows are cleared and the list is laid out again,
                // because row positions now point at different countries; the count argument is
                // unused.
                countryAdapter.getFilter().filter(editable, this::clearCountryChoices);
            }

            public final void clearCountryChoices(int count) {
                countryListView.clearChoices();
                countryListView.requestLayout();
            }
        });

        searchField.setOnTouchListener((v, event) -> onSearchTouch(searchField, v, event));


        countryListView = view.findViewById(ResourceIds2.countryListViewId);

        countryAdapter = new FilterableListAdapter(hostContext, countries);
        countryListView.setAdapter(countryAdapter);


        countryListView.setOnItemClickListener((parent, v, position, id) -> onCountrySelected(parent, v, position, id));

        doneButton.setOnClickListener(this::onDoneClick);
    }

    /**
     * Runs on every touch: it switches the field to text input, focuses it and asks for the soft
     * keyboard when the activity and its input service exist. Returning true consumes the touch
     * event.
     */
    public final boolean onSearchTouch(EditText searchField, View v, MotionEvent event) {
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.requestFocus();

        if (getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        }

        return true;
    }

    /**
     * The item is read from the adapter, not from countries, because position indexes the filtered
     * view. For example, after filtering to two rows, position 1 is the second match. Any
     * exception is logged, and the dialog stays open without storing anything.
     */
    public final void onCountrySelected(AdapterView<?> parent, View v, int position, long id) {
        if (!countries.isEmpty()) {
            try {
                selectedCountry = countryAdapter.getItem(position).toString();

                ResultCache.getCache().store(selectedCountry);

                dismiss();
            } catch (Exception e) {
                logger.error("Cannot inflate text for country list " + e.getMessage());
            }
        }
    }

    /**
     * Calls dismiss() without storing a selection.
     */
    public final void onDoneClick(View v) {
        dismiss();
    }
}
