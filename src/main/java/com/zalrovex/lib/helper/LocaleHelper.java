/*
 * Picks the language code once in init, before ResourceHelper uses it to choose a string table. An
 * empty code falls back to the configured default.
 */
package com.zalrovex.lib.helper;

import com.zalrovex.lib.AppConfig;

import java.util.Locale;

public final class LocaleHelper {
  /** The device's language code, or the configured default when it has none. */
  public static String language;

  public static void init() {
    language = Locale.getDefault().getLanguage();
    if (language.length() == 0) {
      language = AppConfig.CONF_DEFAULT_LANG;
    }
  }
}
