/*
 * Shows one scenario as a title above a grid of its statuses. ScenarioGroupAdapter sets the
 * presenter and the status adapter before bind, and bind registers this view as that adapter's
 * click listener. Tapping a status flips its state here and reports it to the presenter;
 * StatusItemAdapter then redraws its cells so the new state appears.
 */
package smarthome.ui.scenario;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import app.util2.StatusMaps;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;

/**
 @see ScenarioGroupAdapter
 */
public class ScenarioGroupView extends FrameLayout implements BaseListAdapter.OnItemClickListener<CollectionStatus>, ContentDescriber, Initializable {
    private StatusItemAdapter statusAdapter;

    private ScenarioPresenter presenter;


    private TextView titleText;

    private CheckBox checkBox;

    private RecyclerView recyclerView;

    private boolean initialized = false;

    /**
     * Constructor
     * inflates the layout and finds the child views
     *
     * @param context is the view context
     */
    public ScenarioGroupView(Context context) {
        super(context);
        initFields();
    }

    /**
     * The view is built in code rather than inflated from XML, so onFinishInflate is called by
     * hand.
     */
    public static ScenarioGroupView create(Context context) {
        ScenarioGroupView view = new ScenarioGroupView(context);
        view.onFinishInflate();
        return view;
    }


    public void bind(ScenarioGroupItem scenarioData) {
        RuleStatusCollection scenario = scenarioData.getScenario();
        // Names are compared in lower case. A known category shows its mapped text, and any other
        // name is shown as written.
        if (StatusMaps.isCategory(scenario.getName().toLowerCase())) {
            titleText.setText(StatusMaps.getCategoryCode(scenario.getName().toLowerCase()));
        } else {
            titleText.setText(scenario.getName());
        }
        GridLayoutManager manager;
        // Tablets get 8 columns and phones 4, with a new layout manager on every bind.
        if (SmartHomeApplication.isTabletLayout())
            manager = new GridLayoutManager(getContext(), 8);
        else
            manager = new GridLayoutManager(getContext(), 4);

        recyclerView.setLayoutManager(manager);
        if (null != statusAdapter) statusAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(statusAdapter);

        checkBox.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(CollectionStatus data) {
        // Changes the shared status object in place, so true becomes false. There is no null check
        // on presenter, so setPresenter must be called before the first tap.
        data.setState(!data.getState());
        presenter.notifyStatusChanged(data);
    }

    @Override
    public void initFields() {
        // Inflates into this view so that the lookups below find the children; bind and
        // setContentDescriptions depend on these fields.
        View.inflate(getContext(), LayoutIds.scenarioGroupLayout, this);
        titleText = findViewById(ResourceIds2.scenarioGroupTitle);
        checkBox = findViewById(ResourceIds2.scenarioGroupCheckBox);
        recyclerView = findViewById(ResourceIds2.scenarioGroupRecycler);
    }

    @Override
    public void setContentDescriptions(String log, Object... param) {
        // Only the first argument is used. The adapter passes the row position, so row 3 gets a
        // description ending in _type_text_view_3.
        titleText.setContentDescription(String.format("alarm_smart_custom_status_type_text_view_%s", log));
    }

    public void setPresenter(ScenarioPresenter presenter) {
        this.presenter = presenter;
    }

    public void setStatusListAdapter(StatusItemAdapter adapter) {
        this.statusAdapter = adapter;
    }
}
