/*
 * Runs when form 9's back button has finished sliding off: reopens the main form and shows an ad
 * placed at the bottom centre.
 */
package com.game.script;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.talmeno.ads.AdController;
import com.zalrovex.lib.form.FormManager;

final class MainMenuAdCallback
  implements TweenCallback
{
  final MainGameScene scene;

  MainMenuAdCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void onEvent(int type, BaseTween<?> source)
  {
    FormManager.openForm(null, "main", true, new Object[0]);
    AdController.showAd();
    AdController.showAdOnBottomCenter();
  }
}
