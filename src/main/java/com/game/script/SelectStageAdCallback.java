/*
 * Ends the main menu play sequence: once the play button has slid off, opens the SelectForm and
 * shows an ad placed at the top centre.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.talmeno.ads.AdController;
import com.zalrovex.lib.form.FormManager;

final class SelectStageAdCallback
  implements TweenCallback
{
  final MainGameScene scene;

  SelectStageAdCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    FormManager.openForm("SelectForm", "ui_selectstage", true, new Object[0]);
    AdController.showAd();
    AdController.showAdOnTopCenter();
  }
}
