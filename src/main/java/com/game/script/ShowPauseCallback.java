/*
 * Closes form 10, the settings form, when the slide-up tween started by command 30 finishes; it
 * opens no other form.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.zalrovex.lib.form.FormManager;

final class ShowPauseCallback
  implements TweenCallback
{
  final MainGameScene scene;

  ShowPauseCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    FormManager.closeForm(10);
  }
}
