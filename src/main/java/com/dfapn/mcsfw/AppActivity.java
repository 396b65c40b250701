package com.dfapn.mcsfw;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.a;
import com.game.script.MessageKeyScene;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.LifecycleListener;

/**
 * The start: an 800 x 480 game run by the MessageKeyScene script.
 */
public class AppActivity extends HualeActivity {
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
  }

  /** With "pause" in conf, leaving the app shows the pause form. */
  @Override
  protected void initGame() {
    if (GameState.hasFlag(16)) {
      GameState.enablePause();
    }
  }
}
