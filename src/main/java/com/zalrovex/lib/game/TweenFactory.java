/*
 * Registers one accessor for Control with the tween library and returns a new TweenManager.
 * getValues fills in the current values and returns how many it filled, and setValues writes
 * tweened values back. The type numbers 0, 1 and 2 used by MoveTween, ScaleTween and FadeTween
 * choose the branch.
 */
package com.zalrovex.lib.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.zalrovex.lib.control.Control;

/**
 * Makes the game's tween manager and teaches the tween library the controls' tween types: 0 position (through
 * getX and setLocation, so controls that move their content instead take part), 1 scale, 2 alpha.
 */
public final class TweenFactory {
  public static TweenManager createManager() {
    // The accessor is registered for the Control class as a whole, so each call replaces it for
    // every manager.
    Tween.registerAccessor(Control.class, new TweenAccessor<Control>() {
      @Override
      public int getValues(Control control, int type, float[] values) {
        switch (type) {
          case 0:
            values[0] = control.getX();
            values[1] = control.y;
            return 2;
          case 1:
            values[0] = control.scaleX;
            values[1] = control.scaleY;
            return 2;
          // Any type other than 0 or 1 reads and writes alpha alone.
          default:
            values[0] = control.alpha;
            return 1;
        }
      }

      @Override
      public void setValues(Control control, int type, float[] values) {
        switch (type) {
          case 0:
            control.setLocation(values[0], values[1]);
            break;
          case 1:
            // The current pivot is passed back unchanged, so only the two scale values move.
            control.setTransform(control.pivotX, control.pivotY, values[0], values[1]);
            break;
          default:
            control.setAlpha(values[0]);
        }
      }
    });
    return new TweenManager();
  }
}
