/*
 * Starts a type 1 tween of both scale factors, locking the manager while adding it. The accessor
 * keeps the control's pivot unchanged.
 */
package com.zalrovex.lib.tween;

import aurelienribon.tweenengine.Tween;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Starts a 0.1 second tween of a control's scale on the game's tween manager.
 */
public final class ScaleTween {
  public static Tween scaleTo(Control control, float scaleX, float scaleY) {
    synchronized (GameState.tweenManager) {
      return Tween.to(control, 1, 0.1F).target(scaleX, scaleY).start(GameState.tweenManager);
    }
  }
}
