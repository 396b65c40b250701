/*
 * Fourth step of the press chain. When the first fade ends, it runs a fade tween with 1.0 and 0.3
 * on the button, then hands the label to PlayMoreCallback, keeping this link so the scene can be
 * reached.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.zalrovex.lib.tween.FadeTween;
import com.zalrovex.lib.control.Control;

final class ScaleBounceCallback
  implements TweenCallback
{
  final ScaleOutCallback parent;
  private final Control target;
  private final String label;

  ScaleBounceCallback(ScaleOutCallback parent, Control formObject, String name)
  {
    this.parent = parent;
    this.target = formObject;
    this.label = name;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    FadeTween.fadeTo(this.target, 1.0F, 0.3F).setCallback(new PlayMoreCallback(this, this.label));
  }
}
