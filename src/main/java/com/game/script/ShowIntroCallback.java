/*
 * Closes form 1 once its slide-up tween from command 13 finishes, so the form leaves only after it
 * is off screen.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.zalrovex.lib.form.FormManager;

final class ShowIntroCallback
  implements TweenCallback
{
  final MainGameScene scene;

  ShowIntroCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    FormManager.closeForm(1);
  }
}
