package com.zalrovex.lib.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalrovex.lib.AppConfig;

public final class ShortcutHelper {
  /** Asks the launcher for a home screen shortcut named shortcut_name that opens shortcut_url. */
  public static void createShortcut(Activity activity) {
    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, AppConfig.shortcutName);
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.shortcutUrl)));
    shortcut.putExtra("duplicate", false);
    activity.sendBroadcast(shortcut);
  }
}
