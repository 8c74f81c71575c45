package com.calmetra.companionapp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmetra.companionapp.R;

/**
 * The dialog responsible for providing the internet retry feature and informing the user that there is
 * no connection currently.
 */
public final class ConnectionDialog {

  /**
   * Holds 0 until setSelected is called, and reset() sets it back to 0.
   */
  private int selected;

  /**
   * Creates and shows the connection dialog to the user.
   *
   * @param activity The activity.
   */
  public static void showConnectionDialog(Activity activity) {

    // With a null activity nothing is built or shown, and no exception is thrown.
    if (activity != null) {
      // Get the Builder and set the Dialog's title and content
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(activity.getString(R.string.Internet_Connection_Error_Dialog_Title));
      builder.setMessage(activity.getString(R.string.Internet_Connection_Error_Dialog_Message));
      // The dialog is not cancelable, so only the two buttons or BackKeyListener can close it.
      builder.setCancelable(false);

      // Dismiss button
      builder.setPositiveButton(activity.getString(R.string.Dialog_Dismiss),
          new DismissClickListener());

      // Retry button
      builder.setNegativeButton(activity.getString(R.string.Dialog_Retry),
          new RetryClickListener(activity));

      // Back key override
      builder.setOnKeyListener(new BackKeyListener());

      AlertDialog currentDialog = builder.create();

      // Show the dialog
      if (currentDialog != null) {
        currentDialog.show();
      }
    }
  }

  /**
   * Stores the selected value.
   *
   * @param selected The selected value.
   */
  public final void setSelected(int selected) {
    this.selected = selected;
  }

  /**
   * Gets the selected value.
   *
   * @return The selected value, 0 when none is set.
   */
  public final int getSelected() {
    return selected;
  }

  /**
   * Sets the value back to 0, which getSelected also returns when nothing was set.
   */
  public final void reset() {
    selected = 0;
  }
}
