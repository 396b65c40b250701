/*
 * Schedules one-shot callbacks on the main looper, giving each an id so a listener can tell them
 * apart.
 */
package com.zalrovex.lib.util;

import android.os.Handler;
import android.os.Looper;

public final class Timers {
  private static short lastId;

  /** Calls listener.onTimer(id) on the main looper after ms milliseconds; ids start at 1. */
  public static synchronized short schedule(final TimerListener listener, int ms) {
    // The counter is a short, so after 32767 the next id wraps to -32768.
    final short id = ++lastId;
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        listener.onTimer(id);
      }
    }, ms);
    return id;
  }
}
