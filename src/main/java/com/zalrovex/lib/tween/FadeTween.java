package com.zalrovex.lib.tween;

import aurelienribon.tweenengine.g;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Starts a tween of a control's alpha on the game's tween manager.
 */
public final class FadeTween {
  public static g fadeTo(Control control, float alpha, float seconds) {
    return g.a(control, 2, seconds).target(alpha).a(GameState.tweenManager);
  }
}
