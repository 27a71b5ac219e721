package ui.rulecategoryfilter;

import app.category.Category;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.List;

/**
 * Implemented by the fragment; the presenter casts its attached view to this type.
 */
public interface RuleCategoryFilterView extends PresenterView {
    /**
     * Called when the category list changes
     * @param categories ALL followed by the categories of the loaded rules
     */
    void showCategories(List<Category> categories);
}
