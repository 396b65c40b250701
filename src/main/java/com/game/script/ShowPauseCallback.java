package com.game.script;

import aurelienribon.tweenengine.k;
import com.zalrovex.lib.form.FormManager;

final class ShowPauseCallback
  implements k
{
  final MainGameScene scene;

  ShowPauseCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void a()
  {
    // Runs after the settings form's slide-out ends, so it closes only once it is off screen.
    FormManager.closeForm(10);
  }
}
