/*
 * Lets the user replace the zone layout with one of three built-in templates or an empty custom
 * one, then moves on to the setup screen. initView wires the four buttons and creates the
 * ZoneLayoutPresenter. Each button opens a confirmation dialog. Its positive action builds the
 * zone items and asks the presenter to delete layout 0, and only on that success sends the new
 * layout through sendZoneLayoutCommand. A successful send makes the presenter fetch zone members.
 * A ZONE_LAYOUT_CREATED event routed back through refreshLayout then dismisses the progress dialog
 * and swaps in LayoutSetupFragment.
 */
package app.zone.layout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;
import app.core.ValueListener;
import app.util2.CommonUtils;

import logging.Logger2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayoutDefault;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayoutItem;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayoutSecondary;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.ZoneLayoutZeroType;

import java.util.ArrayList;

/**
 * Serves as the presenter's ZoneLayoutListener, so the presenter calls back into showProgress,
 * setProgressVisible and refreshLayout on this fragment.
 */
public class LayoutPickerFragment extends BaseFragment implements ZoneLayoutListener {


  public Logger2 logger = null;
  /**
   * Set from getContext() in initFields; every show*Dialog method does nothing while it is still
   * null.
   */
  public Context context = null;
  /**
   * Created on the first refreshLayout and reused afterwards, so repeated layout-created events
   * install the same fragment instance.
   */
  public LayoutSetupFragment customFragment = null;
  /**
   * Holds only the dialog from the latest showProgress call; a second call overwrites the
   * reference to an earlier one.
   */
  public ProgressDialog2 loadingDialog;

  public LinearLayout apartmentButton;
  public LinearLayout duplexButton;
  public LinearLayout houseButton;
  public LinearLayout customButton;

  public ImageView layoutIcon;

  public TitleItemAdapter configPresenter;
  /**
   * Created in initFields, so the dialog actions and sendZoneLayoutCommand depend on initFields
   * having run first.
   */
  public ZoneLayoutPresenter presenter;


  public LayoutPickerFragment() {
    super("LayoutPickerFragment");
    this.logger = Logger2.forClass(LayoutPickerFragment.class);
  }

  public static LayoutPickerFragment newInstance() {
    return new LayoutPickerFragment();
  }


  /**
   * Asks for confirmation, then replaces the layout with a flat five-zone apartment template:
   * kitchen, living room, bedroom and two bathrooms, sent as ZoneLayoutDefault.
   */
  public final void showApartmentDialog() {

    logger.debug("apartment: " + context );
    // Skips the dialog entirely until initFields has stored a context.
    if (context != null) {
      new MessageDialog(context, StringIds2.layoutDialogTitle, StringIds2.layoutDialogMessage, StringIds2.confirm, StringIds2.cancel, true) {
        @Override
        public boolean onPositiveClick(DialogInterface dialog) {

          // Each item gets an empty child list, a localized name and an integer code. Rooms that
          // repeat share one code and take a numeric suffix, so the two bathrooms become the
          // bathroom name plus " 1" and " 2", both with 202.
          ArrayList<ZoneLayoutItem> zoneMapItems = new ArrayList<>();
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.kitchen), Integer.valueOf(211)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.livingRoom), Integer.valueOf(208)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bedroom), Integer.valueOf(201)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 1", Integer.valueOf(202)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 2", Integer.valueOf(202)));

          // Layout 0 is deleted first, and the new layout is sent only from onAdded, so a failed
          // delete sends nothing. deleteLayout also shows the progress dialog when the presenter
          // has this fragment attached.
          LayoutPickerFragment.this.presenter.deleteLayout( 0, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer value) {
              LayoutPickerFragment.this.logger.error("apartment() --> onError: " + value);
              LayoutPickerFragment.this.setProgressVisible(true);
            }

            @Override
            public void onAdded(Integer value) {
              LayoutPickerFragment.this.logger.info("apartment() --> onSuccess: " + value);
              LayoutPickerFragment.this.sendZoneLayoutCommand(new ZoneLayoutDefault(zoneMapItems, LayoutPickerFragment.this.context.getResources().getString(StringIds2.apartmentLayoutName)));
            }
          });
          return true;
        }
      }.showDialog();
    }
  }

  /**
   * Same confirm, delete, then send flow as the apartment, with eight flat zones: kitchen, living
   * room, bedrooms 1 and 2, and bathrooms 1 to 4, sent as ZoneLayoutSecondary.
   */
  public final void showDuplexDialog() {
    logger.debug("duplex: " + context);
    if (context != null) {
      // The dialog is built from getContext(), while the item names below are read through the
      // stored context field.
      new MessageDialog(getContext(), StringIds2.layoutDialogTitle, StringIds2.layoutDialogMessage, StringIds2.confirm, StringIds2.cancel, true) {
        @Override
        public boolean onPositiveClick(DialogInterface dialog) {

          ArrayList<ZoneLayoutItem> zoneMapItems = new ArrayList<>();
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.kitchen), Integer.valueOf(211)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.livingRoom), Integer.valueOf(208)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bedroom) + " 1", Integer.valueOf(201)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bedroom) + " 2", Integer.valueOf(201)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 1", Integer.valueOf(202)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 2", Integer.valueOf(202)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 3", Integer.valueOf(202)));
          zoneMapItems.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 4", Integer.valueOf(202)));

          // As in the apartment case, the layout is sent only after deleting layout 0 succeeds.
          LayoutPickerFragment.this.presenter.deleteLayout( 0, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer value) {
              LayoutPickerFragment.this.logger.error("duplex() --> onError: " + value);
              LayoutPickerFragment.this.setProgressVisible(true);
            }

            @Override
            public void onAdded(Integer value) {
              LayoutPickerFragment.this.logger.info("duplex() --> onSuccess: " + value);
              LayoutPickerFragment.this.sendZoneLayoutCommand(new ZoneLayoutSecondary(zoneMapItems, LayoutPickerFragment.this.context.getResources().getString(StringIds2.duplexLayoutName)));
            }
          });




          return true;
        }
      }.showDialog();}
  }

  /**
   * Builds a two-level layout: two floor items, both with code 100, whose child lists hold the
   * rooms. The layout is sent as ZoneLayoutZeroType.
   */
  public final void showHouseDialog() {


    logger.debug("house: " + context);
    if (context != null) {
      new MessageDialog(getContext(), StringIds2.layoutDialogTitle, StringIds2.layoutDialogMessage, StringIds2.confirm, StringIds2.cancel, true) {
        @Override
        public boolean onPositiveClick(DialogInterface dialog) {

          ArrayList<ZoneLayoutItem> zoneMapItems = new ArrayList<>();
          // First floor gets kitchen, living room and a bedroom. Second floor gets two numbered
          // bathrooms and a bedroom, so each floor has three rooms and the unnumbered bedroom name
          // appears on both.
          ArrayList<ZoneLayoutItem> firstFloor = new ArrayList<>();
          ArrayList<ZoneLayoutItem> secondFloor = new ArrayList<>();

          firstFloor.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.kitchen), Integer.valueOf(211)));
          firstFloor.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.livingRoom), Integer.valueOf(208)));
          firstFloor.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bedroom) , Integer.valueOf(201)));

          secondFloor.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 1", Integer.valueOf(202)));
          secondFloor.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bathroom) + " 2", Integer.valueOf(202)));

          secondFloor.add(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.bedroom) , Integer.valueOf(201)));

          // The floor items are created only after their room lists are filled.
          zoneMapItems.add(new ZoneLayoutItem(firstFloor, LayoutPickerFragment.this.context.getString(StringIds2.firstFloor), Integer.valueOf(100)));
          zoneMapItems.add(new ZoneLayoutItem(secondFloor, LayoutPickerFragment.this.context.getString(StringIds2.secondFloor), Integer.valueOf(100)));

          LayoutPickerFragment.this.presenter.deleteLayout(0, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer value) {
              LayoutPickerFragment.this.logger.error("house() --> onError: " + value);
              LayoutPickerFragment.this.setProgressVisible(true);
            }

            @Override
            public void onAdded(Integer value) {
              LayoutPickerFragment.this.logger.info("house() --> onSuccess: " + value);
              LayoutPickerFragment.this.sendZoneLayoutCommand(new ZoneLayoutZeroType(zoneMapItems, LayoutPickerFragment.this.context.getResources().getString(StringIds2.houseLayoutName)));
            }
          });

          return true;
        }
      }.showDialog();
    }

  }

  /**
   * Clears layout 0, then sends one bare ZoneLayoutItem with no children, the custom layout name
   * and code 0. Unlike the other three, it is not wrapped in a layout type.
   */
  public final void showCustomDialog() {

    logger.debug("customLayout: " + context);
    if (context != null) {
      new MessageDialog(getContext(), StringIds2.layoutDialogTitle, StringIds2.layoutDialogMessage, StringIds2.confirm, StringIds2.cancel, true) {
        @Override
        public boolean onPositiveClick(DialogInterface dialog) {


          LayoutPickerFragment.this.presenter.deleteLayout(0, new ValueListener<Integer>() {
            @Override
            public void onRemoved(Integer value) {
              LayoutPickerFragment.this.logger.error("customLayout() --> onError: " + value);
              LayoutPickerFragment.this.setProgressVisible(true);
            }

            @Override
            public void onAdded(Integer value) {
              LayoutPickerFragment.this.logger.info("customLayout() --> onSuccess: " + value);
              LayoutPickerFragment.this.sendZoneLayoutCommand(new ZoneLayoutItem(new ArrayList<>(), LayoutPickerFragment.this.context.getString(StringIds2.customLayoutName), Integer.valueOf(0)));

            }
          });

          return true;
        }
      }.showDialog();
    }
  }

  /**
   * Click handlers wired in initFields; the View argument is not used.
   */
  private void onHouseClicked(View view) {
    showHouseDialog();
  }

  private void onApartmentClicked(View view) {
    showApartmentDialog();
  }

  private void onDuplexClicked(View view) {
    showDuplexDialog();
  }

  public final void onCustomClicked(View view) {
    showCustomDialog();
  }

  /**
   * Swaps the given fragment into fragmentContainer. It is skipped when the fragment is not
   * attached to an activity.
   */
  public final void replaceFragment(Fragment fragment) {

    logger.debug("replaceFragment: ");
    if (getActivity() != null){
      FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
      mFragmentTransaction.replace(ResourceIds2.fragmentContainer, fragment);
      // The transaction is kept off the back stack, so Back does not bring the picker back.
      mFragmentTransaction.disallowAddToBackStack();
      // commit runs the transaction asynchronously and throws if called after the activity has
      // saved its state.
      mFragmentTransaction.commit();
    }
  }

  /**
   * Takes any payload because the layouts use three wrapper types plus a bare ZoneLayoutItem; the
   * presenter hands it unchanged to requestObject.
   */
  public final void sendZoneLayoutCommand(Object data) {
    logger.debug("sendZoneLayoutCommand: ");
    presenter.sendCommand(data,  new ValueListener<Integer>() {

      @Override
      public void onRemoved(Integer value) {

        logger.error("sendZoneLayoutCommand() --> onError: " + value);
        setProgressVisible(true);

      }

      @Override
      public void onAdded(Integer value) {
        logger.info("sendZoneLayoutCommand() --> onSuccess: " + value);
        presenter.refreshLayout();

      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(LayoutIds.layoutPickerFragment, container, false);
  }

  @Override
  public void showProgress() {

    logger.debug("showLoading: ");
    loadingDialog = ProgressDialog2.show(getActivity());
    loadingDialog.setCancelable(false);
  }

  @Override
  public void setProgressVisible(boolean visible) {

    logger.debug("hideLoading: " + visible);

    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void initFields() {

    layoutIcon = getView().findViewById(ResourceIds2.layoutImage);

    apartmentButton = getView().findViewById(ResourceIds2.apartmentButton);
    apartmentButton.setOnClickListener(v -> onApartmentClicked(v));

    duplexButton = getView().findViewById(ResourceIds2.duplexButton);
    duplexButton.setOnClickListener(v -> onDuplexClicked(v));

    houseButton = getView().findViewById(ResourceIds2.houseButton);
    houseButton.setOnClickListener(v -> onHouseClicked(v));

    customButton = getView().findViewById(ResourceIds2.customButton);
    customButton.setOnClickListener(v -> onCustomClicked(v));

    // The large picture is used when isDeviceReady is true. Otherwise the small one is used only
    // when isShh600Device is true. When neither holds, the image from the inflated layout stays.
    if (CommonUtils.isDeviceReady()) {
      layoutIcon.setImageResource(ResourceIds.layoutPicture);
    } else if(CommonUtils.isShh600Device()) {
      layoutIcon.setImageResource(ResourceIds.layoutPictureSmall);
    }


    // context is stored near the end, so the dialogs guarded by context != null stay inert until
    // this point.
    context = getContext();
    presenter = new ZoneLayoutPresenter(context);
    configPresenter = new TitleItemAdapter(context);
  }

  @Override
  public void initView() {
    logger.debug("initView: ");
    initFields();
    initPresenter(this,  presenter);

  }


  @Override
  public void refreshLayout() {
    logger.debug("zoneLayoutCreated: ");
    setProgressVisible(true);
    if (customFragment == null) {
      customFragment = LayoutSetupFragment.newInstance();
    }
    replaceFragment(customFragment);
    // The flag is set even when replaceFragment skipped the swap because no activity was attached.
    DeviceCacheManager.getInstance().setLocalFlag(true);
  }
}
