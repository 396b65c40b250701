/*
 * Handles the back key on the game form: clears the game's pause state and returns true to mark
 * the key handled.
 */
package com.game.script;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.widget.KeyHandler;

final class BackKeyHandler
  implements KeyHandler
{
  final MainGameScene scene;

  BackKeyHandler(MainGameScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final boolean onKeyPressed()
  {
    GameState.clearPause();
    return true;
  }
}
