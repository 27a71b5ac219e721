/*
 * Screen that lists rule categories as a single-choice list and passes the chosen Category to a
 * CategorySelectionListener. initView builds the presenter and the adapter. The presenter pushes
 * category lists back through showCategories, which resets the choice to Category.ALL when the
 * current one has disappeared from the list. Clicks arrive at onItemClick, which stores the choice
 * and forwards it. onResume syncs the checked row with the listener's category and, on phones,
 * sets the title and, when a FilterHost is present, turns off search and turns on the home button.
 */
package ui.rulecategoryfilter;

import app.category.Category;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import smarthome.filter.ui.FilterHost;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RuleCategoryFilterFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener<Category>,
        RuleCategoryFilterView {
    /**
     * The owner of the selection: it receives each chosen category and supplies the current one
     * whenever the screen resumes.
     */
    public interface CategorySelectionListener {
        void onCategorySelected(Category category);
        Category getSelectedCategory();
    }

    public Category selectedCategory;
    public List<Category> categories;
    public RuleCategoryFilterPresenter presenter;
    public RuleCategoryAdapter adapter;
    public RecyclerView recyclerView;
    public CategorySelectionListener listener;
    public FilterHost host;

    public RuleCategoryFilterFragment() {
        super("RuleCategoryFilterFragment");
        categories = new ArrayList<>();
    }

    @Override
    public void onItemClick(Category data) {
        selectedCategory = data;
        if(listener != null){
            listener.onCategorySelected(data);
        }
    }

    /**
     * Keeps the first non-null listener and ignores every later call once one is held.
     */
    public void setListener(CategorySelectionListener listener){
        if(this.listener == null){
            this.listener = listener;
        }
    }

    /**
     * A single-column grid. The adapter is created only on the first call, with this fragment as
     * its click listener.
     */
    public final void setupRecyclerView(){
        if(adapter == null) {
            adapter = new RuleCategoryAdapter(getContext());
            adapter.setOnItemClickListener(this);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        // The same pixel offset is passed as both spacing arguments of the decoration.
        final int spacingInPixels = getResources().getDimensionPixelOffset(DimenIds.listSpacing);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels, spacingInPixels));
    }

    @Override
    public void initFields() {
        // getView() must be non-null here, so this runs only after onCreateView has returned the
        // inflated layout.
        recyclerView = getView().findViewById(ResourceIds.ruleCategoryList);
        presenter = new RuleCategoryFilterPresenter(getContext());
    }

    @Override
    public void initView() {
        // The order matters: initFields creates the recycler view and the presenter that
        // initPresenter and setupRecyclerView then use.
        initFields();
        initPresenter(this, presenter);
        setupRecyclerView();
    }

    @Override
    public void showCategories(List<Category> categories) {
        this.categories = categories;
        adapter.setCollection(categories);
        // fall back to ALL when the selected category is no longer listed
        if(!this.categories.contains(selectedCategory)){
            selectedCategory = Category.ALL;
            onItemClick(selectedCategory);
        }
        adapter.setSelectedPosition(this.categories.indexOf(selectedCategory));
    }

    @Override
    public void onAttach(Context context) {
        // When the activity is not a FilterHost, host stays null, and onResume then skips the host
        // calls.
        if(context instanceof FilterHost){
            host = (FilterHost) context;
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied.
        return inflater.inflate(LayoutIds.fragmentRuleCategoryFilter, null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears every menu item while this screen is shown, including items contributed by the
        // activity or other fragments.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!SmartHomeApplication.isTablet()) {
            setTitle(getString(StringIds.ruleCategoryFilterTitle));
        }

        // If the listener's category is not in the list, indexOf gives -1 and no row is checked.
        if(listener != null){
            adapter.setSelectedPosition(categories.indexOf(listener.getSelectedCategory()));
        }
        // refresh the adapter with the current categories
        adapter.setCollection(categories);

        // Phones only, and only when the activity provided a FilterHost in onAttach.
        if (!SmartHomeApplication.isTablet() && host != null) {
            setHasOptionsMenu(true);
            host.setSearchEnabled(false);
            host.getFilterController().setHomeButtonEnabled(true);
        }
    }
}
