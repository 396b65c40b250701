/*
 * Runs once in the background and loads every image directory under img/ through Resources.load.
 * It then posts to the main thread, which replaces the splash form with the main form, but only if
 * the splash is still on top.
 */
package com.zalrovex.lib;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.c_2;
import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.form.FormManager;

/**
 * Decodes every image resource in the background; the launcher's frame makes their textures. When it is done, a
 * splash form that is showing gives way to the main form.
 */
final class LoaderThread extends Thread {
  @Override
  public void run() {
    for (com.badlogic.gdx.c.a dir : c_2.e.b("img/").c()) {
      Resources.load(dir.name(), 0);
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Form top = FormManager.getCurrent();
        // Any other form on top, or no form at all, is left in place.
        if (top != null && AppConfig.CONF_SPLASH_FORM_NAME.equals(top.tag)) {
          FormManager.openForm(null, AppConfig.CONF_MAIN_FORM_NAME, true);
        }
      }
    });
  }
}
