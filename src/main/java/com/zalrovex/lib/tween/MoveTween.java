/*
 * Starts a type 0 tween to the given x and y. The manager is locked while the tween is added; the
 * accessor reads x through getX and writes through setLocation.
 */
package com.zalrovex.lib.tween;

import aurelienribon.tweenengine.Tween;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Starts a 0.5 second tween of a control's position on the game's tween manager.
 */
public final class MoveTween {
  public static Tween moveTo(Control control, float x, float y) {
    synchronized (GameState.tweenManager) {
      return Tween.to(control, 0, 0.5F).target(x, y).start(GameState.tweenManager);
    }
  }
}
