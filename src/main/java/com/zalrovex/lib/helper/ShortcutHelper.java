/*
 * Adds one home screen shortcut named AppConfig.shortcutName whose intent views
 * AppConfig.shortcutUrl, choosing how to request it by API level.
 */
package com.zalrovex.lib.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;

import com.zalrovex.lib.AppConfig;

public final class ShortcutHelper {
  /**
   * Asks the launcher for a home screen shortcut named shortcut_name that opens shortcut_url: from API 26 through
   * ShortcutManager, once per pinned id, and before that by the launcher's broadcast.
   */
  public static void createShortcut(Activity activity) {
    Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.shortcutUrl));
    if (Build.VERSION.SDK_INT >= 26) {
      ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
      // A pinned shortcut with the same id ends the call, so repeat calls do not ask again. When
      // pinning is unsupported, nothing happens.
      for (ShortcutInfo pinned : manager.getPinnedShortcuts()) {
        if (pinned.getId().equals(AppConfig.shortcutName)) {
          return;
        }
      }
      if (manager.isRequestPinShortcutSupported()) {
        manager.requestPinShortcut(new ShortcutInfo.Builder(activity, AppConfig.shortcutName)
            .setShortLabel(AppConfig.shortcutName).setIntent(open).build(), null);
      }
      return;
    }
    // Before API 26 the launcher broadcast is sent instead. Its duplicate extra set to false asks
    // launchers that honour it not to add a second copy.
    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, AppConfig.shortcutName);
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
    shortcut.putExtra("duplicate", false);
    activity.sendBroadcast(shortcut);
  }
}
