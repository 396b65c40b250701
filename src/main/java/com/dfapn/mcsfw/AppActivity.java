/*
 * Starts the game through HualeActivity.startGame with the MessageKeyScene script and empty
 * lifecycle hooks, then restores three SaveData values from Storage. initGame turns pause on when
 * flag 16 is set. onPause keeps the pause form for levels only: over any other form it clears the
 * pause before the base class handles leaving, and it keeps flag 64 across that call.
 */
package com.dfapn.mcsfw;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.a;
import com.game.script.MessageKeyScene;
import com.game.ui.SaveData;
import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.LifecycleListener;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.util.Storage;

/**
 * The start: an 800 x 480 game run by the MessageKeyScene script.
 */
public class AppActivity extends HualeActivity {
  /**
   * GameView's fixed zone numbers fit this size: 240 is half of 480, and 634 is 800 minus 166.
   */
  public static int CONF_SCREEN_WIDTH = 800;
  public static int CONF_SCREEN_HEIGHT = 480;
  public static int CONF_CONNECT_TIME_OUT = 5000;
  public static String CONF_DATA_FILE = "save.dat";
  public static String CONF_DEFAULT_LANG = "en";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // startGame calls super.onCreate itself.
    startGame(AppActivity.class, MessageKeyScene.class, new LifecycleListener() {
      @Override
      public void onScreenReady() {
      }

      @Override
      public void showPrompt() {
      }

      @Override
      public void onGameResume() {
      }

      @Override
      public void showExitPopup() {
      }
    }, new a());
    // The reward's day, play timer and state that SaveData saved, read back before the first form checks them.
    if (Storage.containsObject("p_l_t_d")) {
      SaveData.lastDay = Storage.getInt("p_l_t_d");
    }
    if (Storage.containsObject("p_g_s_t")) {
      // Each value is read only when its key exists, so a first run keeps SaveData's initial
      // values.
      SaveData.playStart = (Long) Storage.getObject("p_g_s_t");
    }
    if (Storage.containsObject("p_b_r_d")) {
      SaveData.reward = (int[]) Storage.getObject("p_b_r_d");
    }
  }

  /** With "pause" in conf, leaving the app shows the pause form. */
  @Override
  protected void initGame() {
    if (GameState.hasFlag(16)) {
      GameState.enablePause();
    }
  }

  /** Leaving the app opens the pause form only over a level being played. */
  @Override
  public void onPause() {
    // Flag 64 is read before super.onPause and, if it was set, set again afterwards, so it
    // survives that call; it is never cleared here.
    boolean pause = GameState.hasFlag(64);
    if (!(FormManager.getCurrent() instanceof LevelScreen)) {
      GameState.clearPause();
    }
    super.onPause();
    if (pause) {
      GameState.setFlags(64);
    }
  }
}
