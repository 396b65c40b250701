package com.game.script;

import aurelienribon.tweenengine.k;
import com.talmeno.ads.AdController;
import com.zalrovex.lib.form.FormManager;

final class SelectStageAdCallback
  implements k
{
  final MainGameScene scene;

  SelectStageAdCallback(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void a()
  {
    // Runs after the play button slides out; opens stage select with the banner at top centre.
    FormManager.openForm("SelectForm", "ui_selectstage", true, new Object[0]);
    AdController.showAd();
    AdController.showAdOnTopCenter();
  }
}
