package com.game.script;

import aurelienribon.tweenengine.k;
import com.zalrovex.lib.tween.FadeTween;
import com.zalrovex.lib.control.Control;

final class ScaleOutCallback
  implements k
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
  public final void a()
  {
    FadeTween.fadeTo(this.target, 0.2F, 0.2F).a(new ScaleBounceCallback(this, this.target, this.label));
  }
}
