/*
 * Builds the category list from the rules returned by getEntriesRx and hands it to the attached
 * RuleCategoryFilterView. resume reloads immediately, while start subscribes to rule events so
 * that processRuleEvent can reload on the four rule-change types. The same list object is cleared
 * and refilled on every reload and is passed to the view each time, so a view that keeps the
 * reference sees later reloads change it.
 */
package ui.rulecategoryfilter;

import app.automation.AutomationRule;
import app.category.Category;
import app.events.ResultEvent2;
import app.presenter2.BasePresenter;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter which provides the categories of the loaded rules.
 * The list is rebuilt when a rule is created, deleted, updated or replaced.
 */
public class RuleCategoryFilterPresenter extends BasePresenter {
    public List<Category> categories;
    public RuleCategoryFilterView view;

    public RuleCategoryFilterPresenter(Context context) {
        super(context, "RuleCategoryFilterPresenter");
        categories = new ArrayList<>();
    }

    @Override
    public void resume() {
        super.resume();
        loadCategories();
    }

    @Override
    public void attachView(PresenterView view) {
        // An unchecked cast: attaching any other PresenterView throws ClassCastException.
        this.view = (RuleCategoryFilterView) view;
    }

    public final void notifyView(){
        // Before attachView, reloads still rebuild the list, but nothing is shown.
        if(view != null){
            view.showCategories(categories);
        }
    }

    /**
     * Errors are dropped, and the view keeps the last list it received.
     */
    @Override
    public void handleError(Throwable throwable) {

    }

    /**
     * Example: rules with category values b, a, b and one null give ALL plus fromValue(b) and
     * fromValue(a), each added once, and the list is then sorted by Category's natural order.
     */
    public void loadCategories() {
        categories.clear();
        categories.add(Category.ALL);
        for(AutomationRule rule: getEntriesRx()){
            if(rule == null || rule.getCategory() == null){
                continue;
            }
            // Deduplication works on the converted Category, so two raw values that map to the
            // same Category appear only once.
            if(!categories.contains(Category.fromValue(rule.getCategory()))){
                categories.add(Category.fromValue(rule.getCategory()));
            }
        }
        Collections.sort(categories);
        notifyView();
    }

    @Override
    public void start() {
        subscribeToRuleEvents();
    }

    @Override
    public void processRuleEvent(ResultEvent2 event) {
        // Other event types leave the list unchanged.
        switch (event.getEventType()){
            case RULE_CREATED:
            case RULE_DELETED:
            case RULE_UPDATED:
            case RULE_REPLACED:
                loadCategories();
                break;
        }
    }
}
