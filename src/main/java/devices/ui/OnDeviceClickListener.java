package devices.ui;

import app.model2.ZoneMember;

/**
 * Callback that receives zone members dispatched by a device cell.
 */
public interface OnDeviceClickListener {

  /**
   * Called once per member; a selected zone dispatches each collected member.
   */
  void onDeviceClick(ZoneMember zoneMember);

}
