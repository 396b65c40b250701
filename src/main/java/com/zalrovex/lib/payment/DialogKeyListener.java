/*
 * Cancels the dialog when the back key is released and reports that key as handled. The key press,
 * and every other key, return false and are left to the dialog's default handling.
 */
package com.zalrovex.lib.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the billing test dialog, which is not cancelable otherwise.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      dialog.cancel();
      return true;
    }
    return false;
  }
}
