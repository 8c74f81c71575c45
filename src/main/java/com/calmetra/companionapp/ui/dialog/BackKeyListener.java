package com.calmetra.companionapp.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The Back key click listener.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

    // Back must be handled here, because setCancelable(false) would otherwise make Back do
    // nothing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dialog.dismiss();
      return true;
    }

    // Only Back is consumed; other keys reach the dialog's buttons.
    return false;
  }
}
