/*
 * Carries out the chosen pause-menu action once the restart button's slide-out tween ends. "start"
 * closes form 5 and resumes play if a level exists. "restart" resets the level, reopens the game
 * form with the current level number and hides the ad. "main" marks the level inactive, resets it
 * and opens the SelectForm. Any other name does nothing.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.talmeno.ads.AdController;
import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.form.FormManager;

final class ButtonActionCallback
  implements TweenCallback
{
  final MainGameScene scene;
  private final String buttonName;

  ButtonActionCallback(MainGameScene scene, String name)
  {
    this.scene = scene;
    this.buttonName = name;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    if (this.buttonName.equals("start"))
    {
      FormManager.closeForm(5);
      if (LevelScreen.current != null)
        LevelScreen.resumeGame();
    }
    else if (this.buttonName.equals("restart"))
    {
      LevelScreen.resetLevel();
      FormManager.openForm("GameForm", "ui_gameform", true, new Object[] { Integer.valueOf(LevelScreen.currentLevel) });
      AdController.hideAd();
    }
    else if (this.buttonName.equals("main"))
    {
      LevelScreen.levelActive = false;
      LevelScreen.resetLevel();
      FormManager.openForm("SelectForm", "ui_selectstage", true, new Object[0]);
    }
  }
}
