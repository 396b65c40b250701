/*
 * Holds two payment flags. init sets both from one configuration flag, and the setters let later
 * setup code change each one separately.
 */
package com.zalrovex.lib.helper;

import com.zalrovex.lib.GameState;

public final class PaymentHelper {
  public static boolean initialized;
  public static boolean ready;

  /** Payment is set up and ready at once when it is configured on (flag 32) and sets up synchronously. */
  public static void init() {
    initialized = GameState.hasFlag(32);
    ready = initialized;
  }

  public static void setInitialized(boolean initialized) {
    PaymentHelper.initialized = initialized;
  }

  public static void setReady(boolean ready) {
    PaymentHelper.ready = ready;
  }
}
