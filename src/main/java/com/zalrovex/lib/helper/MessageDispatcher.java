/*
 * Formats texts from ResourceHelper's table, and shows and closes a single native alert dialog.
 * ResourceHelper.init must run before any text is read.
 */
package com.zalrovex.lib.helper;

import android.app.AlertDialog;
import android.os.Bundle;

import com.zalrovex.lib.HualeActivity;

public final class MessageDispatcher {
  private static AlertDialog alert;

  /**
   * key is a line index into the table and args fill its format specifiers; a line "Level %d" with
   * args {3} gives "Level 3".
   */
  public static String getText(int key, Object[] args) {
    return String.format(ResourceHelper.strings[key], args);
  }

  /** Shows an alert from a bundle: title "t", message "m" and the text keys "b" of up to three buttons. */
  public static void showAlert(Bundle bundle) {
    AlertDialog.Builder builder = new AlertDialog.Builder(HualeActivity.instance);
    builder.setTitle(bundle.getString("t"));
    builder.setMessage(bundle.getString("m"));
    // The bundle must carry "b", though it may be empty. The buttons get no listener, so pressing
    // one only closes the dialog.
    int[] buttons = bundle.getIntArray("b");
    if (buttons.length > 0) {
      builder.setPositiveButton(getText(buttons[0], new Object[0]), null);
    }
    if (buttons.length > 1) {
      builder.setNegativeButton(getText(buttons[1], new Object[0]), null);
    }
    if (buttons.length > 2) {
      builder.setNeutralButton(getText(buttons[2], new Object[0]), null);
    }
    // Only the newest dialog is kept, so dismissAlert closes just that one.
    alert = builder.show();
  }

  public static void dismissAlert() {
    if (alert != null) {
      alert.dismiss();
      alert = null;
    }
  }
}
