/*
 * Message dialog that DeviceItemView opens when a rename is submitted with an empty name; its
 * positive click just returns true.
 */
package device.setup;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class EmptyNameDialog extends MessageDialog {
   private final DeviceItemView owner;

   public EmptyNameDialog(DeviceItemView owner, Context context, int title, int message, boolean cancelable) {
      super(context, title, message, cancelable);
      this.owner = owner;
   }

   @Override
   public boolean onPositiveClick(DialogInterface dialog) {
      return true;
   }
}
