package com.zalrovex.lib.tween;

import aurelienribon.tweenengine.g;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Starts a 0.5 second tween of a control's position on the game's tween manager.
 */
public final class MoveTween {
  public static g moveTo(Control control, float x, float y) {
    return g.a(control, 0, 0.5F).a(x, y).a(GameState.tweenManager);
  }
}
