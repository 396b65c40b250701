/*
 * Adds link handlers to MainGameScene. Rate opens AppConfig.voteUrl and more opens
 * AppConfig.moreUrl, each formatted with the app id and only while flag 128 or 256 is set.
 */
package com.game.script;

import com.zalrovex.lib.AppConfig;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.util.UrlOpener;

public class MessageKeyScene extends MainGameScene
{
  @Override
  public final void onRateClick()
  {
    if (GameState.hasFlag(128))
      UrlOpener.open(String.format(AppConfig.voteUrl, new Object[] { AppConfig.appId }));
  }

  @Override
  public final void onMoreClick()
  {
    if (GameState.hasFlag(256))
      UrlOpener.open(String.format(AppConfig.moreUrl, new Object[] { AppConfig.appId }));
  }
}
