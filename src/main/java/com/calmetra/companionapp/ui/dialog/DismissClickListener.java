/*
 * Dismiss button action that does nothing itself; the AlertDialog closes after any button click.
 */
package com.calmetra.companionapp.ui.dialog;

import android.content.DialogInterface;

/**
 * The Dismiss button click listener.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialog, int which) {

  }
}
