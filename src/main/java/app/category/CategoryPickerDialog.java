/*
 * Dialog for renaming a rule and, when isFirmwareAtLeastSeven allows, changing its category. The
 * caller supplies the rule with setRule and a CategorySelectionListener with setListener before
 * the view is built. onAttach keeps the context, onViewCreated fills the name field and builds the
 * grid, and grid clicks only record selectedCategory. Confirm hides the keyboard and reports the
 * choice and the typed name to the listener, while cancel only hides the keyboard.
 */
package app.category;

import app.automation.AutomationRule;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

import java.util.Arrays;
import java.util.List;

public class CategoryPickerDialog extends BaseDialogFragment implements BaseListAdapter.OnItemClickListener<Category> {
    public TextView hintView;
    public EditText nameInput;
    public RecyclerView categoriesView;
    public CategoryAdapter adapter;
    public Context context;
    public Category selectedCategory;
    public AutomationRule rule;
    public List<Category> categories;
    public CategorySelectionListener listener;

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when the input method manager exists and is currently
        // accepting text.
        if(inputMethodManager != null && inputMethodManager.isAcceptingText())
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void onCancelClicked(DialogInterface dialog, int id) {
        hideKeyboard();
    }

    private void onConfirmClicked(DialogInterface dialog, int id) {
        hideKeyboard();
        if(listener != null && rule != null) {
            // Nothing is sent without both a listener and a rule. The category goes first, and
            // only when isFirmwareAtLeastSeven passes and a category is known; the name follows as
            // typed, without space normalization.
            if(CommonUtils.isFirmwareAtLeastSeven() && selectedCategory != null) {
                listener.onCategorySelected(rule.getId(), selectedCategory);
            }
            listener.onNameConfirmed(rule.getId(), nameInput.getText().toString());
        }
    }

    public void setRule(AutomationRule rule) {
        this.rule = rule;
    }

    @Override
    public void initView() {

    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setView(getInflatedView())
                .setNegativeButton(getString(StringIds2.cancelButton), this::onCancelClicked)
                .setPositiveButton(getString(StringIds2.confirmButton), this::onConfirmClicked);

        // The built dialog is kept in the inherited dialog field as well as being returned.
        return dialog = builder.create();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialogRuleCategory;
    }

    public AutomationRule getRule() {
        return rule;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    public final void setupCategoryGrid() {
        if (adapter == null) {
            // The adapter is made once and kept, so its listener and selection survive later
            // calls.
            adapter = new CategoryAdapter(context);
            adapter.setOnItemClickListener(this);
        }

        // Four columns, fixed regardless of screen size.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        categoriesView.setLayoutManager(mLayoutManager);
        categoriesView.setAdapter(adapter);
        // A stored code with no matching category gives null, which leaves the adapter's default
        // row 0 (DEFAULT) highlighted.
        selectedCategory = rule != null && rule.getCategory() != null ? Category.fromValue(rule.getCategory()) :  null;
        if(selectedCategory != null) {

            // The code doubles as the row index because the list starts at DEFAULT: CLIMATE, with
            // code 6, is row 6.
            adapter.setSelectedPosition(selectedCategory.getValue());
        }
        adapter.setCollection(categories);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nameInput = view.findViewById(ResourceIds2.ruleNameInput);
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
        // rule may be null here when the fragment is recreated without setRule being called.
        if(rule != null) nameInput.setText(rule.getName());
        hintView = view.findViewById(ResourceIds2.categoryHint);
        // Hint and grid appear only when isFirmwareAtLeastSeven passes and the rule already has a
        // category; otherwise only the name field is usable.
        hintView.setVisibility((CommonUtils.isFirmwareAtLeastSeven() && rule != null && rule.getCategory() != null) ? View.VISIBLE : View.GONE);
        categoriesView = view.findViewById(ResourceIds2.categoryGrid);
        categoriesView.setVisibility((CommonUtils.isFirmwareAtLeastSeven() && rule != null && rule.getCategory() != null) ? View.VISIBLE : View.GONE);
        // Drops ALL, the first constant, leaving the 11 categories DEFAULT to GARDEN.
        categories = Arrays.asList(Category.values()).subList(1, Arrays.asList(Category.values()).size());
        // Runs after categoriesView and categories are set above, since the grid setup uses both.
        setupCategoryGrid();
    }

    @Override
    public void onItemClick(Category item) {
        // Only records the choice; nothing is reported until confirm.
        selectedCategory = item;
    }

    public void setListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * When onCategorySelected is sent, it comes before onNameConfirmed for the same rule id.
     */
    public interface CategorySelectionListener {
        void onNameConfirmed(int ruleId, String name);
        void onCategorySelected(int ruleId, Category category);
    }
}
