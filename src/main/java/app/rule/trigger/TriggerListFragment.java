/*
 * Shows the triggers of the rule being set up in a list, with device triggers first and time
 * triggers after them. It offers an OR/AND operator panel and an expandable set of buttons for
 * adding time, controllers or device triggers. It also links to the status list, the trigger
 * manual and an exit dialog. initView finds the views and creates the adapter and presenter,
 * fetches the rule view, and then fills the list. refreshTriggers reads the triggers from that
 * rule view. The presenter calls back into onBelviVexEdit and onTimeTriggerEdit when a trigger is
 * edited. The rule view also receives every new screen through showFragment.
 */
package app.rule.trigger;

import app.res.LayoutIds;

import app.DeviceCacheManager;

import androidx.core.view.MenuItemCompat;

import app.automation.BelviVex;
import app.automation.AutomationRule;
import app.automation.TimeTrigger2;
import app.automation.Trigger;

import app.res.AttrIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.util2.ContentDescriber;
import app.util2.ResourceConfig;

import app.belvivex.BelviVexFunctionFragment;

import app.ui.trigger.TimeTriggerFragment;

import app.zone.TriggerSetupFragment;

import controllers.ControllerTriggerFragment;

import ui.rulestatus.StatusListFragment;

import sortablelist.FunctionalList;

import collections.CollectionFactory;

import logging.Logger2;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.AlertDialogFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.Locale;

public class TriggerListFragment extends BaseRuleFragment implements TriggerListener, ContentDescriber
{
    /**
     * initFields creates triggerAdapter and presenter, and initView takes triggerModel from
     * getRuleView. setupRecycler and refreshTriggers use all three, so they must not run before
     * those steps.
     */
    public TriggerAdapter triggerAdapter;
    public TriggerListPresenter presenter;
    public TelviRixView triggerModel;

    public TextView emptyText;
    public Button orButton, andButton;
    public View bottomPanel;

    public RecyclerView triggerRecycler;

    public Toolbar toolbar;
    public RectanglePageIndicator pageIndicator;
    public TextView titleText;

    public LinearLayout fabContainer;
    public FloatingActionButton addFab;

    public TextView timeLabel;
    public TextView controllersLabel;
    public TextView deviceLabel;
    public FloatingActionButton timeFab;
    public FloatingActionButton controllersFab;
    public FloatingActionButton deviceFab;
    /**
     * Holds the value handed to the next toggleFabs call. When it is true, the next toggle shows
     * the three add buttons and animates them in. When it is false, the next toggle hides them.
     * initView starts it at true.
     */
    public boolean fabsExpanded;

    /**
     * loadAnimations fills these fields. fabRotateAnimation holds the add-button close animation,
     * fabCloseAnimation holds the label-hide animation and labelCloseAnimation holds the
     * label-show animation, and animateFabs uses them in that sense.
     */
    public Animation slideInAnimation, slideOutAnimation;
    public Animation fabRotateAnimation;
    public Animation labelCloseAnimation;
    public Animation fabOpenAnimation;
    public Animation fabCloseAnimation;

    /**
     * Instantiates a new TriggerListFragment.
     */
    public TriggerListFragment(){
        super("TriggerListFragment");
        logger = Logger2.forClass( TriggerListFragment.class );
    }

    /**
     * Creates a new instance of the TriggerListFragment.
     *
     * @return A new TriggerListFragment.
     */
    public static TriggerListFragment newInstance(){
        return new TriggerListFragment();
    }

    /**
     * Opens the trigger manual for the current language.
     */
    private void shareApp()
    {
        // The URL is looked up by the default locale's language code, such as "de" on a German
        // device. An empty result means there is no manual, and nothing opens.
        String trigManualUrl = ResourceConfig.getTriggerManualUrl( Locale.getDefault().getLanguage() );

        if( !trigManualUrl.isEmpty() )
        {
            Intent sendIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( trigManualUrl ) );
            // The view intent is wrapped in a chooser, so the user picks the app that opens the
            // manual.
            startActivity( Intent.createChooser( sendIntent, getString( StringIds2.stringIdChooserTitle ) ) );
        }
    }

    /**
     * Handles OR button click event.
     *
     * @param v View that's clicked.
     */
    private void onOrClick( View v )
    {
        selectOrOperator();
    }

    /**
     * Handles AND button click event.
     *
     * @param v View that's clicked.
     */
    private void onAndClick( View v )
    {
        selectAndOperator();
    }

    /**
     * Handles FAB container click event.
     *
     * @param v View that's clicked.
     */
    private void onAddButtonClick( View v )
    {
        // This acts only while fabsExpanded is false, which is after a toggle has shown the
        // buttons, so this toggle hides them. While the flag is true the click does nothing.
        if( !fabsExpanded )
        {
            toggleFabs();
        }
    }

    /**
     * Handles add FAB click event.
     *
     * @param v View that's clicked.
     */
    private void onDeviceFabClick( View v )
    {
        toggleFabs();
    }

    /**
     * Handles time FAB click event.
     *
     * @param v View that's clicked.
     */
    private void onTimeFabClick( View v )
    {
        // Opens the new time trigger screen first, then toggles the add buttons.
        addTimeTrigger();
        toggleFabs();
    }

    /**
     * Handles controllers FAB click event.
     *
     * @param v View that's clicked.
     */
    private void onControllersFabClick( View v )
    {
        // Opens the new controllers trigger screen first, then toggles the add buttons.
        addControllersTrigger();
        toggleFabs();
    }

    /**
     * Handles device FAB click event.
     *
     * @param v View that's clicked.
     */
    private void onDeviceFabClickAlt( View v )
    {
        // Opens the device trigger setup first, then toggles the add buttons.
        addBelviVex();
        toggleFabs();
    }

    /**
     * Message dialog for exiting wizard.
     */
    private void showExitDialog()
    {
        // The dialog is built with cancelable set and then marked not cancelable below. Its
        // positive action resets the cached store index to 0 before it finishes the hosting
        // activity.
        MessageDialog dialog = new MessageDialog( context, StringIds2.stringIdOK, StringIds2.stringIdExitMessage,
                StringIds2.stringIdExitDialogCancel, true )
        {
            @Override
            public boolean onPositiveClick( DialogInterface dialog )
            {
                DeviceCacheManager.getInstance().setStoreIndex( 0 );
                TriggerListFragment.this.getActivity().finish();

                return true;
            }
        };

        dialog.setDialogCancelable( false );
        dialog.showDialog();
    }

    @Override
    public void onBackPressed()
    {
        // If the last toggle showed the add buttons, they are hidden first. The exit dialog is
        // then shown in every case, so back never leaves the screen directly.
        if( !fabsExpanded )
        {
            toggleFabs();
        }

        showExitDialog();
    }

    /**
     * Points to the presentation layer.
     *
     * @return The presentation layer.
     */
    public static TriggerListPresenter presenterOf( TriggerListFragment view ){
        // The anonymous dialog listeners in onBelviVexEdit use this to reach the presenter through
        // the outer instance.
        return view.presenter;
    }

    /**
     * Selects AND logical operator for the rule that is being created.
     */
    public final void selectAndOperator()
    {
        setLogicOperator( false );
    }

    /**
     * Selects OR logical operator for the rule that is being created.
     */
    public final void selectOrOperator()
    {
        setLogicOperator( true );
    }

    /**
     * Sets given logical operator to rule that is being created.
     *
     * @param isOr {@code true} If OR operator is selected, {@code false} If AND operator is selected.
     */
    public final void setLogicOperator( boolean isOr )
    {
        // The choice is stored on the rule view as the text "OR" or "AND". The two buttons are set
        // to opposite states, so exactly one is highlighted. onPause later reads orButton back.
        triggerModel.showRuleName( isOr ? "OR" : "AND" );
        orButton.setSelected( isOr );
        andButton.setSelected( !isOr );

        triggerModel.showEmptyState();
    }

    /**
     * Checks whether the triggers are enough for a logical operator to matter.
     */
    public final boolean hasDeviceAndSmartTriggers( FunctionalList<Trigger> triggers )
    {
        // Each BelviVex counts as smart. A TimeTrigger2 counts only when it is not excluded from
        // logic. Other trigger classes add to neither count.
        int nSmartTriggers = 0, nTimeTriggers = 0;

        for( Trigger trigger : triggers )
        {
            if( trigger instanceof BelviVex )
            {
                nSmartTriggers++;
            }
            else if( trigger instanceof TimeTrigger2 && !((TimeTrigger2)trigger).isExcludedFromLogic() )
            {
                nTimeTriggers++;
            }
        }

        // For example, one smart and one counted time trigger give 1>=1 && 1>=1, so the result is
        // true. Three time triggers alone give nSmartTriggers 0, so the result is false, and one
        // smart trigger alone is false too. refreshTriggers shows the operator panel only when
        // this is true.
        if(( nSmartTriggers >= 1 && nTimeTriggers >= 1 ) || nSmartTriggers > 1 )
        {
            return true;
        }

        return false;
    }

    /**
     * Sets up trigger list.
     */
    public final void setupRecycler()
    {
        // Uses three columns in the tablet layout and one otherwise.
        triggerRecycler.setLayoutManager( new GridLayoutManager( getActivity(),
                SmartHomeApplication.isTabletLayout() ? 3 : 1 ) );
        triggerRecycler.setAdapter( triggerAdapter );

        // The adapter receives the presenter and the rule view before refreshTriggers hands it the
        // data.
        triggerAdapter.setPresenter( presenter );
        triggerAdapter.setInteractionListener( triggerModel );

        refreshTriggers();
    }

    /**
     * Restores logic operator selection from the rule being set up.
     */
    public final void restoreOperatorSelection()
    {
        AutomationRule rule = triggerModel.getTelviRixData();
        // When the rule is null, the button state is left as it was.
        if( rule != null )
        {
            // An unset or empty operator defaults the selection to OR.
            if( rule.getLogicOperator() == null || rule.getLogicOperator().equals( "" ) )
            {
                andButton.setSelected( false );
                orButton.setSelected( true );
            }
            else
            {
                // The comparisons are exact and case-sensitive, so any other value, such as "and",
                // leaves both buttons unselected.
                andButton.setSelected( rule.getLogicOperator().equals( "AND" ) );
                orButton.setSelected( rule.getLogicOperator().equals( "OR" ) );
            }
        }
    }

    /**
     * In the tablet layout the editor opens inside a dialog. Otherwise it is pushed as a full
     * screen through the rule view. isSmartTrigger is passed on to the editor unchanged.
     */
    @Override
    public void onBelviVexEdit( BelviVex trigger, int position, boolean isSmartTrigger )
    {
        logger.debug( "editBelviVex: " );

        BelviVexFunctionFragment deviceFragment = BelviVexFunctionFragment
                .newInstanceForTrigger( trigger.getEventSource(), trigger.getId(), isSmartTrigger );

        if( SmartHomeApplication.isTabletLayout() )
        {
            AlertDialogFragment.newInstance( StringIds2.stringIdTriggerTitle )
                    .showWithFragment( getChildFragmentManager(), new AlertDialogFragment.DialogActionListener()
                    {
                        @Override
                        public boolean onPositiveClick( AlertDialogFragment f )
                        {
                            // The dialog receives the result of saveTrigger. On both save and
                            // cancel, this fragment re-attaches itself to the presenter.
                            boolean rc = deviceFragment.saveTrigger();

                            TriggerListFragment.presenterOf(  TriggerListFragment.this )
                                    .attachView( TriggerListFragment.this );

                            return rc;
                        }

                        @Override
                        public void onNegativeClick( AlertDialogFragment f )
                        {
                            TriggerListFragment.presenterOf(  TriggerListFragment.this )
                                    .attachView( TriggerListFragment.this );
                        }
                    }, deviceFragment, "BelviVex" );
        }
        else
        {
            // Outside the tablet layout, the pending tag and name are both set to this fragment's
            // tag string before the editor is shown.
            deviceFragment.setPendingTag( "TriggerListFragment" );
            deviceFragment.setPendingName( "TriggerListFragment" );

            triggerModel.showFragment( deviceFragment, "BelviVexFunctionFragment" );
        }
    }

    @Override
    public void onTimeTriggerEdit( TimeTrigger2 trigger, int position )
    {
        // Opens the time trigger editor for this trigger's id. addTimeTrigger, by contrast, calls
        // newInstance with no id.
        TimeTriggerFragment fragment = TimeTriggerFragment.newInstanceWithArgs( trigger.getId(), true );

        triggerModel.showFragment( fragment, "TimeTriggerFragment" );
    }

    @Override
    public void initView()
    {
        // The order matters. initFields finds the views and creates the presenter and adapter. The
        // rule view must be fetched before setupRecycler reads its data. The animation fields stay
        // null until loadAnimations runs last.
        initFields();
        initPresenter( this, presenter );
        triggerModel = getRuleView();
        fabsExpanded = true;

        // If the fragment's layout gave no indicator, this falls back to the activity's view with
        // the same id.
        if( getActivity() != null && pageIndicator == null )
        {
            pageIndicator = getActivity().findViewById( ResourceIds2.pageIndicator );
        }

        // The indicator's next button opens the status list.
        pageIndicator.setOnNextClickListener( this::onStatusClick );

        setupToolbar( toolbar );

        titleText.setText( StringIds2.stringIdTriggersTitle );

        setupRecycler();
        restoreOperatorSelection();
        loadAnimations();
    }

    /**
     * Handles status button click event.
     *
     * @param v View that's clicked.
     */
    public final void onStatusClick(View v )
    {
        StatusListFragment statusList = StatusListFragment.newInstance();

        // The status list gets this fragment's tag string as its rule name.
        statusList.setRuleName( "TriggerListFragment" );

        triggerModel.showFragment( statusList, "StatusListFragment" );
    }

    /**
     * Load animations used for FABs.
     */
    public final void loadAnimations()
    {
        // Each call loads new Animation objects and replaces the fields.
        slideInAnimation = AnimationUtils.loadAnimation( getActivity(), AttrIds.animFabShow );
        slideOutAnimation = AnimationUtils.loadAnimation( getActivity(), AttrIds.animFabHide );
        fabRotateAnimation = AnimationUtils.loadAnimation( getActivity(), AttrIds.animAddFabClose );
        fabOpenAnimation = AnimationUtils.loadAnimation( getActivity(), AttrIds.animAddFabOpen );
        fabCloseAnimation = AnimationUtils.loadAnimation( getActivity(), AttrIds.animLabelHide );
        labelCloseAnimation = AnimationUtils.loadAnimation( getActivity(), AttrIds.animLabelShow );
    }

    /**
     * Toggle FABs visibility.
     */
    public final void toggleFabs()
    {
        // For example, with fabsExpanded true the buttons become VISIBLE and clickable and slide
        // in, and the flag becomes false. The next call hides them with the slide-out animation
        // and sets the flag back to true.
        setFabsVisibility( fabsExpanded );
        animateFabs( fabsExpanded );

        fabsExpanded = !fabsExpanded;
    }

    @Override
    public void initFields()
    {
        //RecyclerView
        triggerRecycler = getView().findViewById( ResourceIds2.triggerList );

        //TextView
        emptyText = getView().findViewById( ResourceIds2.emptyTriggersText );

        //Toolbar
        toolbar = getView().findViewById( ResourceIds2.toolbar );
        // This lookup may come back null, and initView then falls back to the activity.
        pageIndicator = getView().findViewById( ResourceIds2.pageIndicator );
        titleText = getView().findViewById( ResourceIds2.toolbarTitle );
        bottomPanel = getView().findViewById( ResourceIds2.operatorPanel );

        //Buttons
        orButton = getView().findViewById( ResourceIds2.orButton );
        orButton.setOnClickListener( this::onOrClick );

        andButton = getView().findViewById( ResourceIds2.andButton );
        andButton.setOnClickListener( this::onAndClick );

        //FABs
        fabContainer = getView().findViewById( ResourceIds2.fabContainer );
        // A container click goes to onAddButtonClick and an addFab click goes to onDeviceFabClick.
        // Both of these only toggle the add buttons.
        fabContainer.setOnClickListener( this::onAddButtonClick );

        addFab = getView().findViewById( ResourceIds2.addFab );
        addFab.setOnClickListener( this::onDeviceFabClick );

        timeLabel = getView().findViewById( ResourceIds2.timeTriggerLabel );

        // The field deviceFab holds the view with id timeTriggerFab, and its click adds a time
        // trigger. timeFab holds belviVexFab and adds a device trigger. setFabsVisibility and
        // animateFabs treat all three buttons alike, so the swap only matters for click handling.
        deviceFab = getView().findViewById( ResourceIds2.timeTriggerFab );
        deviceFab.setOnClickListener( this::onTimeFabClick );

        controllersLabel = getView().findViewById( ResourceIds2.controllersTriggerLabel );

        controllersFab = getView().findViewById( ResourceIds2.controllersTriggerFab );
        // The controllers button opens its trigger screen, as its name says.
        controllersFab.setOnClickListener( this::onControllersFabClick );

        deviceLabel = getView().findViewById( ResourceIds2.belviVexLabel );

        timeFab = getView().findViewById( ResourceIds2.belviVexFab );
        timeFab.setOnClickListener( this::onDeviceFabClickAlt );

        // A new adapter and presenter are created on every initFields call. setupRecycler connects
        // them afterwards.
        triggerAdapter = new TriggerAdapter( context );
        presenter = new TriggerListPresenter( context );
    }

    /**
     * Sets visibility of FABs.
     *
     * @param visibleState Visibility of FABs.
     */
    public final void setFabsVisibility( boolean visibleState )
    {
        // GONE removes the views from the layout. Clearing clickable keeps the hidden buttons from
        // taking taps.
        fabContainer.setVisibility( visibleState ? View.VISIBLE : View.GONE );

        deviceFab.setVisibility( visibleState ? View.VISIBLE : View.GONE );
        deviceFab.setClickable( visibleState );
        deviceLabel.setVisibility( visibleState ? View.VISIBLE : View.GONE );

        controllersFab.setVisibility( visibleState ? View.VISIBLE : View.GONE );
        controllersFab.setClickable( visibleState );
        controllersLabel.setVisibility( visibleState ? View.VISIBLE : View.GONE );

        timeFab.setVisibility( visibleState ? View.VISIBLE : View.GONE );
        timeFab.setClickable( visibleState );
        timeLabel.setVisibility( visibleState ? View.VISIBLE : View.GONE );
    }

    /**
     * Animates FABs.
     *
     * @param expand FAB state.
     */
    public final void animateFabs( boolean expand )
    {
        // addFab plays the open animation when expanding and the close animation otherwise. The
        // three buttons share one slide-in or slide-out instance, and the labels share one label
        // animation.
        addFab.startAnimation( expand ? fabOpenAnimation : fabRotateAnimation );

        deviceFab.startAnimation( expand ? slideInAnimation : slideOutAnimation );
        controllersFab.startAnimation( expand ? slideInAnimation : slideOutAnimation );
        timeFab.startAnimation( expand ? slideInAnimation : slideOutAnimation );

        deviceLabel.startAnimation( expand ? labelCloseAnimation : fabCloseAnimation );
        controllersLabel.startAnimation( expand ? labelCloseAnimation : fabCloseAnimation );
        timeLabel.startAnimation( expand ? labelCloseAnimation : fabCloseAnimation );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int id = item.getItemId();

        // The manual item opens the manual and home opens the exit dialog, and both consume the
        // event. Any other id goes to the superclass.
        if( id == ResourceIds2.manualMenuItem )
        {
            shareApp();

            return true;
        }
        else if( id == android.R.id.home )
        {
            showExitDialog();

            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void refresh()
    {
        logger.debug( "refresh: " );

        // Reloads the list first, then reads the operator selection from the rule again.
        refreshTriggers();
        restoreOperatorSelection();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        inflater.inflate( StringIds.menuTriggerList, menu );

        MenuItem shareItem = menu.findItem( ResourceIds2.manualMenuItem );
        // Forces the manual item to be visible whatever the menu resource sets.
        shareItem.setVisible( true );

        // Only shareItem is passed, so setContentDescriptions takes its menu branch.
        setContentDescriptions( null, shareItem );

        super.onCreateOptionsMenu( menu, inflater );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Without this call, the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu( true );

        // Passing false keeps the view detached, because the fragment framework attaches it.
        return inflater.inflate( LayoutIds.layoutTriggerList, container, false );
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // A null orButton means the views were never set up. Otherwise the current choice is
        // written back, and it falls back to "AND" whenever OR is not selected, including when
        // neither button is.
        if( orButton != null )
            triggerModel.showRuleName( orButton.isSelected() ? "OR" : "AND" );
    }

    @Override
    public void setContentDescriptions( String screenName, Object... objects )
    {
        // Only the first argument is used, so callers must pass at least one, or objects[0]
        // throws. Types other than MenuItem and ActionBar are ignored.
        Object object = objects[0];

        if( object instanceof MenuItem )
        {
            MenuItem item = (MenuItem)object;
            MenuItemCompat.setContentDescription( item, getResources().getString( StringIds2.stringIdMenuItemDescription ) );
        }
        else if( object instanceof ActionBar )
        {
            ActionBar actionBar = (ActionBar)object;
            actionBar.setHomeActionContentDescription( getResources().getString(
                    StringIds2.stringIdNavigateUpDescription ) );
        }
    }

    /**
     * Shows TriggerSetupFragment where user can enter new device trigger.
     */
    public final void addBelviVex()
    {
        // Opens the device trigger setup with its filter text set to this fragment's tag.
        TriggerSetupFragment setup = TriggerSetupFragment.newInstance( -1 );
        setup.setFilterText( "TriggerListFragment" );

        triggerModel.showFragment( setup, "BelviVexFragmentContainer" );
    }

    /**
     * Shows ControllerTriggerFragment where user can enter new controllers trigger.
     */
    public final void addControllersTrigger()
    {
        // Opens the controllers trigger screen with its preset name set to this fragment's tag.
        ControllerTriggerFragment controllerTriggerFragment = ControllerTriggerFragment.newInstance( -1 );
        controllerTriggerFragment.setPresetName( "TriggerListFragment" );

        triggerModel.showFragment( controllerTriggerFragment, "ControllersTriggerFragmentContainer" );
    }

    /**
     * Sets data for RecyclerView.
     */
    public final void refreshTriggers()
    {
        FunctionalList<Trigger> triggerCollection;
        triggerCollection = CollectionFactory.newList();

        // Device triggers are added before time triggers, so the adapter lists them in that order.
        triggerCollection.addAll( triggerModel.getTelviRixData().getDeviceTriggers() );
        triggerCollection.addAll( triggerModel.getTelviRixData().getTimeTriggers() );

        logger.debug( "setTriggers: " + triggerCollection.size() + " for ruleId:" + presenter.getRuleId() );

        triggerAdapter.setCollection( triggerCollection );

        // The view updates are skipped if any of the three views is missing, but the adapter has
        // already been updated.
        if( emptyText != null && bottomPanel != null && pageIndicator != null )
        {
            // With an empty list, the empty text shows, the operator panel is GONE, and the
            // indicator shows the no-triggers description and button text. With one or more
            // triggers, the empty text becomes INVISIBLE and still keeps its space.
            emptyText.setVisibility( triggerCollection.isEmpty() ? View.VISIBLE : View.INVISIBLE );
            bottomPanel.setVisibility( hasDeviceAndSmartTriggers( triggerCollection ) ? View.VISIBLE : View.GONE );

            pageIndicator.setDescriptionText( triggerCollection.size() > 0 ? StringIds2.stringIdTriggersDescription :
                    StringIds2.stringIdNoTriggersDescription );
            pageIndicator.setButtonText( triggerCollection.isEmpty() ? StringIds2.stringIdNoTriggersButtonText :
                    StringIds2.stringIdButtonText );
        }
    }

    /**
     * Shows TimeTriggerFragment where user can enter new time trigger.
     */
    public final void addTimeTrigger()
    {
        TimeTriggerFragment fragment =
                TimeTriggerFragment.newInstance();

        // Opens the new time trigger screen under the same tag that onTimeTriggerEdit uses.
        triggerModel.showFragment( fragment, "TimeTriggerFragment" );
    }
}
