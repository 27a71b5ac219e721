/*
 * Runs a wizard of up to four pages inside one fragment container. The Next button acts on the
 * page the indicator shows: it submits the UID on page 0, pushes the stored gateway fragment or
 * finishes on page 1, submits the gateway on page 2, and returns RESULT_OK on page 3. Step
 * fragments call back through LorneFenListener to set the title, the indicator and the gateway
 * fragment's arguments. showGatewayFragment sets the gateway fragment and gatewayCreated, and
 * goToNextStep and onLocationChanged read them later, so that callback has to come first. Location
 * updates start from requestLocation when permissions are held, or from the permission callbacks
 * for LOCATION_REQUEST_CODE.
 */
package com.telnovel.smarthome.presentation.mvp.lorneFen;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.mvp.homeSetup.PermissionHelper;
import app.gateway.validate.LorneFenValidateFragment;
import app.gateway.virtual.LorneFenFragment;
import app.lornefen.LorneFenSetupFragment;
import app.presenter2.BaseGatewayActivity;
import app.util2.PermissionHandler;
import androidx.appcompat.app.ActionBar;

import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;

import java.util.List;
import java.util.Locale;

/**
 * Hosts the virtual gateway wizard. The page indicator position selects what the Next button does,
 * and the step fragments report back through LorneFenListener.
 */
public class CreateLorneFenActivity
  extends BaseGatewayActivity
  implements LorneFenBaseFragment.LorneFenListener
{
  public LorneFenValidateFragment setupFragment;
  public LorneFenSetupFragment resultFragment;
  public LorneFenFragment gatewayFragment;
  /**
   * Copied from the "success" flag given to showGatewayFragment. On page 1 it chooses between
   * pushing the gateway fragment and finishing the activity.
   */
  public boolean gatewayCreated = false;
  public Toolbar toolbar;
  public TextView titleView;
  public RectanglePageIndicator pageIndicator;
  public Button nextButton;
  
  private void setupToolbar()
  {
    setSupportActionBar(this.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // The activity title is hidden because titleView, filled by updateTitle, shows the step
      // title instead.
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }
  
  private void navigateBack()
  {
    // Routing the Up arrow through onBackPressed makes it follow the same back-stack rules as the
    // system back key.
    onBackPressed();
  }
  
  private void onNextButtonClick(View view)
  {
    goToNextStep();
  }
  
  // Advances the wizard according to the page the indicator currently shows
  private void goToNextStep()
  {
    if (this.pageIndicator.getPagePosition() == 0)
    {
      // On page 0 the validation fragment does the work, and this method does not change the page
      // itself.
      this.setupFragment.submitUid();
    }
    else if (this.pageIndicator.getPagePosition() == 1)
    {
      if (this.gatewayCreated) {
        // Commits the fragment that showGatewayFragment built. It goes on the back stack, so
        // onBackPressed then sees one entry and can return to the first step.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds2.fragmentContainer, this.gatewayFragment).addToBackStack(null).commit();
      } else {
        finish();
      }
    }
    else if (this.pageIndicator.getPagePosition() == 2)
    {
      this.gatewayFragment.submitGateway();
    }
    else if (this.pageIndicator.getPagePosition() == 3)
    {
      setResult(RESULT_OK);
      finish();
    }
  }
  
  @Override
  public void onSyncFinished() {}
  
  @Override
  public void showGatewayFragment(Bundle bundle)
  {
    // getBoolean gives false when the key is absent, so a bundle without "success" makes page 1's
    // Next finish the activity.
    this.gatewayCreated = bundle.getBoolean("success");
    this.gatewayFragment = LorneFenFragment.newInstance();
    // The fragment is only built here, with the caller's bundle plus lorneFen=true as its
    // arguments. goToNextStep commits it later, on page 1.
    bundle.putBoolean("lorneFen", true);
    this.gatewayFragment.setArguments(bundle);
  }
  
  @Override
  public void setPinEntryEnabled(boolean enabled) {}
  
  @Override
  public void resetNavigationState()
  {
    finish();
  }
  
  @Override
  public void onLocationChanged(Location location)
  {
    if (location == null)
    {
      // A null fix leaves updates running and tells the helper the location is unavailable. The
      // gateway fragment is not called.
      setSubtitle("Location is null");
      getLocationHelper().onLocationUnavailable();
      return;
    }
    this.gatewayFragment.requestGeolocation(location);
    // Updates stop after the first non-null fix is handed to the gateway fragment, so
    // gatewayFragment must already exist at this point.
    getLocationHelper().stopLocationUpdates();
    // Locale.US keeps the decimal point fixed, so a longitude of 12.5 prints as 12.500000 in every
    // device locale.
    setSubtitle(String.format(Locale.US, "Location obtained:\nLongitude=%f\nLatitude=%f", new Object[] { Double.valueOf(location.getLongitude()), Double.valueOf(location.getLatitude()) }));
  }
  
  @Override
  public void updateStepState(int page, boolean nextEnabled)
  {
    updateTitle(page);
    if (getSupportActionBar() != null) {
      // nextEnabled controls the Up arrow here, not nextButton.
      getSupportActionBar().setDisplayHomeAsUpEnabled(nextEnabled);
    }
  }
  
  public void requestLocation()
  {
    // Without permissions nothing starts here, but updates can still begin later from onAllGranted
    // or onSomeDenied.
    if (PermissionHelper.hasPermissions(this)) {
      getLocationHelper().startLocationUpdates();
    }
  }
  
  @Override
  public void initFields()
  {
    setContentView(LayoutIds.activityCreateLorneFen);
    this.toolbar = findViewById(ResourceIds2.toolbar);
    this.titleView = findViewById(ResourceIds2.toolbarTitle);
    this.pageIndicator = findViewById(ResourceIds2.pageIndicator);
    this.nextButton = findViewById(ResourceIds2.nextButton);
    this.nextButton.setOnClickListener(view -> onNextButtonClick(view));
  }
  
  @Override
  public void setPageIndicator(int numberOfPages, int fragmentId, int selectedPage)
  {
    // -1 keeps the current button text, so only the description and the selected page change.
    if (numberOfPages != -1) {
      this.pageIndicator.setButtonText(numberOfPages);
    }
    this.pageIndicator.setDescriptionText(fragmentId);
    this.pageIndicator.setSelectedPage(selectedPage);
  }
  
  @Override
  public void onSomeDenied(int requestCode, List<String> deniedPermissions)
  {
    // Updates start for the location request even when some permissions were denied.
    if (requestCode == PermissionHandler.LOCATION_REQUEST_CODE) {
      getLocationHelper().startLocationUpdates();
    }
  }
  
  @Override
  public void showResultFragment()
  {
    this.resultFragment = LorneFenSetupFragment.newInstance();
    getSupportFragmentManager().beginTransaction().replace(ResourceIds2.fragmentContainer, this.resultFragment).addToBackStack(null).commit();
  }
  
  @Override
  public void onBackPressed()
  {
    // With getBackStackEntryCount() at 0, back closes the activity except on page 1, where it does nothing.
    // Values above 1 also do nothing.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
    {
      if (this.pageIndicator.getPagePosition() != 1) {
        finish();
      }
    }
    else if (getSupportFragmentManager().getBackStackEntryCount() == 1)
    {
      // Restores the first step's title, indicator and state before popBackStack().
      updateStepState(0, true);
      // This must run before popBackStack, because the popped fragment restores no title or
      // indicator state of its own here.
      setPageIndicator(StringIds2.firstStepButton, StringIds2.firstStepDescription, 0);
      getSupportFragmentManager().popBackStack();
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      navigateBack();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    if (requestCode == PermissionHandler.LOCATION_REQUEST_CODE) {
      // Results for other request codes are ignored and are not passed to the superclass.
      PermissionHelper.onRequestPermissionsResult(permissions, grantResults, this);
    }
  }
  
  @Override
  public void onAllGranted(int requestCode)
  {
    if (requestCode == PermissionHandler.LOCATION_REQUEST_CODE) {
      getLocationHelper().startLocationUpdates();
    }
  }
  
  @Override
  public void initContent()
  {
    initFields();
    setupToolbar();
    // initFields must run first, because setupToolbar and updateTitle use the views it looks up.
    updateTitle(0);
    this.setupFragment = LorneFenValidateFragment.newInstance();
    // The first step is added without addToBackStack, so the back-stack count is 0 while it shows.
    getSupportFragmentManager().beginTransaction().add(ResourceIds2.fragmentContainer, this.setupFragment).commit();
  }
  
  public void updateTitle(int page)
  {
    // Page 1 has no case, so the title from the previous page stays; any other unlisted value does
    // the same.
    switch (page)
    {
    case 0: 
      this.titleView.setText(StringIds2.firstStepTitle);
      break;
    case 2: 
      this.titleView.setText(StringIds2.thirdStepTitle);
      break;
    case 3: 
      this.titleView.setText(StringIds2.fourthStepTitle);
    }
  }
}
