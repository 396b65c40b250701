/*
 * Cancels the dialog when the cancel button is pressed, which also fires any cancel listener the
 * dialog has.
 */
package com.zalrovex.lib.payment;

import android.content.DialogInterface;

/**
 * Cancel on the billing test dialog: closes it.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
