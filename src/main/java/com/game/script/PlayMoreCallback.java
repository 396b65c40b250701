/*
 * Final step of the main menu press chain. For "play" it slides the play button 800 units left and
 * the more button 800 units right; when the play tween ends, SelectStageAdCallback opens the
 * SelectForm. For "more" it shows more games.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.tween.MoveTween;

final class PlayMoreCallback
  implements TweenCallback
{
  final ScaleBounceCallback parent;
  private final String action;

  PlayMoreCallback(ScaleBounceCallback parent, String action)
  {
    this.parent = parent;
    this.action = action;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    if (this.action.equals("play"))
    {
      // Walks back through ScaleBounceCallback, ScaleOutCallback and ScaleInCallback to the scene.
      MainGameScene parentScene = this.parent.parent.parent.scene;
      if (MainGameScene.mainForm != null)
      {
        MoveTween.moveTo(MainGameScene.playButton, MainGameScene.playButton.x - 800, MainGameScene.playButton.y).setCallback(new SelectStageAdCallback(parentScene));
        MoveTween.moveTo(MainGameScene.moreButton, 800 + MainGameScene.moreButton.x, MainGameScene.moreButton.y);
      }
    }
    else if (this.action.equals("more"))
    {
      HualeActivity.showMoreGames();
    }
  }
}
