/*
 * Third step of the press chain. When the scale back to 1 ends, it runs a fade tween with 0.2 and
 * 0.2 on the button, then passes control and label to ScaleBounceCallback.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.zalrovex.lib.tween.FadeTween;
import com.zalrovex.lib.control.Control;

final class ScaleOutCallback
  implements TweenCallback
{
  final ScaleInCallback parent;
  private final Control target;
  private final String label;

  ScaleOutCallback(ScaleInCallback parent, Control formObject, String name)
  {
    this.parent = parent;
    this.target = formObject;
    this.label = name;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    FadeTween.fadeTo(this.target, 0.2F, 0.2F).setCallback(new ScaleBounceCallback(this, this.target, this.label));
  }
}
