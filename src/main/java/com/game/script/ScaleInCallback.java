/*
 * Second step of the press chain started by animateButtonPress. After the shrink to 0.86 ends, it
 * scales the button back to 1 and passes the same control and label to ScaleOutCallback.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.zalrovex.lib.tween.ScaleTween;
import com.zalrovex.lib.control.Control;

final class ScaleInCallback
  implements TweenCallback
{
  final MainGameScene scene;
  private final Control dialog;
  private final String label;

  ScaleInCallback(MainGameScene scene, Control formObject, String name)
  {
    this.scene = scene;
    this.dialog = formObject;
    this.label = name;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    ScaleTween.scaleTo(this.dialog, 1.0F, 1.0F).setCallback(new ScaleOutCallback(this, this.dialog, this.label));
  }
}
