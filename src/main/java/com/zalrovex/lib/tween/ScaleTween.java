package com.zalrovex.lib.tween;

import aurelienribon.tweenengine.g;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Starts a 0.1 second tween of a control's scale on the game's tween manager.
 */
public final class ScaleTween {
  public static g scaleTo(Control control, float scaleX, float scaleY) {
    return g.a(control, 1, 0.1F).a(scaleX, scaleY).a(GameState.tweenManager);
  }
}
