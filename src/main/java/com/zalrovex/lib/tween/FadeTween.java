/*
 * Starts a type 2 alpha tween toward the given value over the given number of seconds. The shared
 * manager stays locked while the tween is added, so nothing else holding that lock runs at the
 * same time.
 */
package com.zalrovex.lib.tween;

import aurelienribon.tweenengine.Tween;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Starts a tween of a control's alpha on the game's tween manager.
 */
public final class FadeTween {
  public static Tween fadeTo(Control control, float alpha, float seconds) {
    synchronized (GameState.tweenManager) {
      return Tween.to(control, 2, seconds).target(alpha).start(GameState.tweenManager);
    }
  }
}
