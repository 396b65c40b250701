/*
 * Opens a URL with whatever app handles ACTION_VIEW for it; if no app does, startActivity throws.
 */
package com.zalrovex.lib.util;

import android.content.Intent;
import android.net.Uri;

import com.zalrovex.lib.HualeActivity;

public final class UrlOpener {
  public static void open(String url) {
    HualeActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
