/*
 * Static switches shared by the running level: the device model, the no-direction marker and the
 * tick loop's run flag.
 */
package com.dfapn.mcsfw;

import android.os.Build;

/**
 * The running level's shared switches.
 */
public final class AppConfig {
  /** No direction held: GameView.heldDirection rests here. */
  public static final int NONE = -1;
  public static String deviceModel = Build.MODEL;
  /** True while the level's tick loop should run. */
  public static volatile boolean running = false;
}
