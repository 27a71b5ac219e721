/*
 * Base for the wizard's step fragments. onAttach binds the host as a LorneFenListener, and
 * subclasses use the shared helpers to show a non-cancelable progress dialog, dismiss it, and show
 * an error dialog with one OK button. loadingDialog holds the dialog from the latest showProgress
 * call, so each dismissal pairs with that call.
 */
package com.telnovel.smarthome.presentation.mvp.lorneFen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

public abstract class LorneFenBaseFragment
  extends BaseFragment
{
  public Dialog loadingDialog;
  public LorneFenListener listener;
  
  public LorneFenBaseFragment(String log)
  {
    super(log);
  }
  
  public void showProgress()
  {
    this.loadingDialog = ProgressDialog2.show(getActivity());
    // Each call replaces loadingDialog, so setProgressVisible can reach only the newest dialog.
    this.loadingDialog.setCancelable(false);
  }
  
  // Dismisses the progress dialog; the flag is not used
  public void setProgressVisible(boolean visible)
  {
    // These checks skip the dismissal before any showProgress call, after the dialog has closed,
    // and while the activity is finishing.
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()) && (!getActivity().isFinishing())) {
      this.loadingDialog.dismiss();
    }
  }
  
  public void showErrorDialog(String error)
  {
    new MessageDialog(getActivity(), StringIds2.errorTitle, error, StringIds2.okButton, 0, false, false)
    {
      @Override
      public boolean onPositiveClick(DialogInterface dialogInterface)
      {
        return true;
      }
    };
  }
  
  @Override
  public void onAttach(Context context)
  {
    // The host context must implement LorneFenListener. Otherwise the rethrown exception
    // names the host.
    super.onAttach(context);
    try
    {
      this.listener = ((LorneFenListener)context);
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(context.toString() + " must implement " + LorneFenListener.class.getSimpleName());
    }
  }
  
  public interface LorneFenListener
  {
    void updateStepState(int page, boolean nextEnabled);
    
    void showResultFragment();
    
    void showGatewayFragment(Bundle bundle);
    
    void setPageIndicator(int numberOfPages, int fragmentId, int selectedPage);
  }
}
