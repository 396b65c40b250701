/*
 * Loads the text table that MessageDispatcher indexes by key. It must run after LocaleHelper.init
 * and before any getText call.
 */
package com.zalrovex.lib.helper;

import com.zalrovex.lib.AppConfig;
import com.zalrovex.lib.util.Assets;

public final class ResourceHelper {
  /** The text table, one string a line. */
  static String[] strings;

  /** Loads strings/LANGUAGE, or the default language's table when there is none for it. */
  public static void init() {
    String name = "strings/" + LocaleHelper.language;
    if (!Utils.openFile(name, (byte) 2).d()) {
      name = "strings/" + AppConfig.CONF_DEFAULT_LANG;
    }
    strings = Assets.readText(name).split("\n");
  }
}
