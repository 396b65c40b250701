/*
 * Dismisses the dialog on confirm; unlike cancel, dismissing does not fire a cancel listener.
 */
package com.zalrovex.lib.payment;

import android.content.DialogInterface;

/**
 * OK on the billing test dialog: closes it. Billing is a stand-in here, so nothing is ever bought.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
