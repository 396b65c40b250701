package com.game.script;

import aurelienribon.tweenengine.k;
import com.zalrovex.lib.form.FormManager;

final class ShowIntroCallback
  implements k
{
  final MainGameScene scene;

  ShowIntroCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void a()
  {
    // Closes form 1 only after its slide-up tween ends.
    FormManager.closeForm(1);
  }
}
