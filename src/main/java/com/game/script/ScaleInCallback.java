package com.game.script;

import aurelienribon.tweenengine.k;
import com.zalrovex.lib.tween.ScaleTween;
import com.zalrovex.lib.control.Control;

final class ScaleInCallback
  implements k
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
  public final void a()
  {
    ScaleTween.scaleTo(this.dialog, 1.0F, 1.0F).a(new ScaleOutCallback(this, this.dialog, this.label));
  }
}
