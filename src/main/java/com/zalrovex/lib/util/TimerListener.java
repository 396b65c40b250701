/*
 * Declares a listener with one method, onTimer, taking a short id.
 */
package com.zalrovex.lib.util;

public interface TimerListener {
  void onTimer(short id);
}
