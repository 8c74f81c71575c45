/*
 * Retry button action: asks the activity that opened the connection dialog to connect again.
 */
package com.calmetra.companionapp.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.calmetra.companionapp.ui.ConnectionAwareActivity;

/**
 * The Retry button click listener.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
  private Activity activity;

  RetryClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    // Activities that are not ConnectionAwareActivity get no retry; the dialog still closes on the
    // click.
    if (activity instanceof ConnectionAwareActivity) {
      ((ConnectionAwareActivity) activity).connect();
    }
  }
}
