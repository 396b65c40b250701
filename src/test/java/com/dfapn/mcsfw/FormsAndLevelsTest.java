/*
 * Robolectric tests that drive the game through its forms, level loading and assets. The form test
 * taps through the menus, waits for each expected form id, and checks that form's named widgets
 * and their commands. The level test checks where terrain lands for levels 1 and 100. The asset
 * test draws every listed image action and state, and reads each listed sound and image file.
 * stopLevel clears the level's static state after each test.
 */
package com.dfapn.mcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.s;
import com.game.ui.MaxScoreScreen;
import com.game.ui.PageScreen;
import com.game.ui.ResultScreen;
import com.game.ui.StageButton;
import com.wellemex.game.entity.Terrain;
import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.TextKeys;
import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.helper.MessageDispatcher;
import com.zalrovex.lib.util.Assets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormsAndLevelsTest {
  /**
   * Set by the stub batch in draw: the texture drawn with a positive area, otherwise null.
   */
  private static Texture drawn;

  // Forms: each form opened through FormManager holds the widgets and commands the script looks up.
  @Test
  public void formsHoldTheWidgetsTheScriptFinds() {
    Player player = start();
    widgets(4, "max_score late reward_level btn_play=16 btn_more=17 btn_score=15 moregame=18");
    Player.tap("rate");
    // Taps on rate and on more must each start a view activity whose URI has the expected prefix.
    assertTrue(shadowOf(player.app.get()).getNextStartedActivity().getDataString().startsWith("market://details"));
    Player.tap("more");
    assertTrue(shadowOf(player.app.get()).getNextStartedActivity().getDataString().startsWith("market://search"));
    Player.tap("intro");
    widgets(1, "btn_close=13 moregame=14 reward_level");
    Player.run(1000);
    Player.tap("btn_close");
    widgets(4, "");
    Player.tap("settings");
    widgets(10, "close=30 vote=31");
    Player.run(1000);
    Player.tap("close");
    widgets(4, "");
    Player.tap("btn_play");
    assertTrue(widgets(9, "page labelbg btn_back=28 stage=29") instanceof PageScreen);
    assertTrue(Player.form().find("stage") instanceof StageButton);
    // A tap at the raw point 160, 155 must bring up the level form, id 7.
    Player.tap(160, 155);
    assertTrue(widgets(7, "btn_pause=25 ip btn_ok score") instanceof LevelScreen);
    Player.tap("btn_pause");
    widgets(5, "btn_main=19 btn_start=20 btn_sound=21 restart=22 moregame=23 reward_level");
    // The trailing true goes to args, not closeOthers, because show only takes varargs. The
    // resulting form must be id 8.
    FormManager.show("Integral", "ui_integral", true);
    assertTrue(widgets(8, "max_score stage score score_1 score_2 score_3 score_4 num_1 num_2 num_3 num_4 num"
        + " btn_continue=26 moregame=27 reward_level") instanceof ResultScreen);
    // openForm returns the form directly because the test runs on the main looper.
    assertNotNull(FormManager.openForm("MaxScore", "history", false).find("re_max_score"));
    assertTrue(Player.form() instanceof MaxScoreScreen);
    widgets(4, "");
  }

  // Levels: levels 1 and 100 load from barrier.txt into terrain with the walled base and open entry cells.
  @Test
  public void levelsLoadWithTheBaseInPlace() {
    start();
    // Argument 1 goes to open. The terrain present afterwards is checked before the reset and the
    // load of level 100, which must use six terrain types.
    LevelScreen level = (LevelScreen) FormManager.openForm("GameForm", "ui_gameform", true, 1);
    terrain();
    LevelScreen.resetLevel();
    level.loadLevel(100);
    assertEquals(6, terrain().size());
  }

  // Assets: every image action, sound, dialog image, font and string the code loads is there.
  @Test
  public void assetsHoldWhatTheCodeLoads() {
    start();
    for (String art : ("hero 012567,Enemy1 0123,Enemy2 01,Enemy3 01,Enemy4 01,Enemybianhua 0,explosion 01,ship 01,"
        + "LevelElement 01234567,SystemElement 0,highway 0,wall 0,steel 0,forest 0,river 0,base 0,jidibianhua 0,"
        + "UI_gameform 267,UI_integral 1,jifenjisuan 0123").split(",")) {
      // Each digit after the space is an action number; "Enemy1 0123" draws actions 0 to 3 of
      // Enemy1.
      for (char action : art.substring(art.indexOf(' ') + 1).toCharArray()) {
        draw(art.substring(0, art.indexOf(' ')), action - '0', 0);
      }
    }
    // Entries are NAME COUNT: states 0 to COUNT - 1 must each draw a different texture, so "page
    // 10" needs ten distinct ones.
    for (String states : "page 10,stage 2,btn_sound 2,btn_pause 2,moregame 2".split(",")) {
      HashSet<Texture> shown = new HashSet<Texture>();
      int n = Integer.parseInt(states.split(" ")[1]);
      for (int i = 0; i < n; i++) {
        shown.add(draw(states.split(" ")[0], 0, i));
      }
      assertEquals(states, n, shown.size());
    }
    for (String file : ("sound/zuma_click.mp3 sound/gameinit.mp3 sound/scenestart.wav sound/attack.mp3 sound/wall.mp3"
        + " sound/iron.mp3 sound/die.mp3 sound/bullet.mp3 sound/enemydie.mp3 sound/tankrun.mp3 top/bgitem.png"
        + " top/close.png top/down.png top/line.png top/more.png top/moretext.png top/open.png").split(" ")) {
      // Assets.read throws on a missing file, so each file must also exist.
      assertTrue(file, Assets.read(file).length > 0);
    }
    assertTrue(GameState.fontMap.c("number"));
    assertFalse(MessageDispatcher.getText(TextKeys.TITLE, new Object[0]).isEmpty());
    assertFalse(MessageDispatcher.getText(TextKeys.MESSAGE, new Object[0]).isEmpty());
  }

  @After
  public void stopLevel() {
    // Runs after each test so the level's static flags and terrain list do not leak into the next
    // test.
    LevelScreen.levelActive = false;
    LevelScreen.paused = false;
    Player.run(200);
    LevelScreen.terrains.clear();
  }

  private static Player start() {
    Player player = new Player();
    LevelScreen.terrains.clear();
    return player;
  }

  private static Form widgets(int id, String names) {
    // Waits until the top form's id matches, then requires each named widget to exist.
    // "btn_play=16" also requires command 16, a bare name requires command 0, and an empty string
    // checks nothing.
    Player.until(() -> Player.form().id == id);
    for (String name : names.split(" ")) {
      if (!name.isEmpty()) {
        Control widget = Player.form().find(name.split("=")[0]);
        assertNotNull(name, widget);
        assertEquals(name, name.contains("=") ? Byte.parseByte(name.split("=")[1]) : 0, widget.command);
      }
    }
    return Player.form();
  }

  private static Texture draw(String name, int action, int state) {
    AnimatedContent content = Resources.load(name, action);
    content.setAction((byte) 4, new short[] {(short) state});
    Player.run(1);
    drawn = null;
    content.draw(new s() {
      @Override
      public void draw(Texture texture, float x, float y, float width, float height) {
        // Only a draw whose width times height is positive counts, so a frame of size zero fails
        // the assertion below.
        drawn = width * height > 0 ? texture : null;
      }
    }, 0, 0);
    assertNotNull(name + action + state, drawn);
    return drawn;
  }

  private static HashSet<Short> terrain() {
    List<Terrain> all;
    synchronized (LevelScreen.terrains) {
      // The list is copied under its own lock, then examined outside it.
      all = new ArrayList<Terrain>(LevelScreen.terrains);
    }
    HashSet<Short> types = new HashSet<Short>();
    int walls = 0;
    for (Terrain t : all) {
      types.add(t.getType());
      // Maps a position to a cell of a 13 by 13 grid of 36-pixel cells starting at x 166, y 6. x
      // 382, y 438 gives column 6, row 12, which is cell 162. Each cast applies before its
      // division.
      int cell = (int) (t.getX() - 166) / 36 + (int) (t.y - 6) / 36 * 13;
      // Cells 0, 6, 12 and 160 must stay free, and type 6 may only sit at cell 162.
      assertTrue(cell + "", cell >= 0 && cell < 169 && cell != 0 && cell != 6 && cell != 12 && cell != 160);
      if (t.getType() == 6) {
        assertEquals(162, cell);
      }
      // Exactly eight type 2 pieces must lie with x from 364 to 418 and y of at least 420.
      if (t.getType() == 2 && t.getX() >= 364 && t.getX() <= 418 && t.y >= 420) {
        walls++;
      }
    }
    assertTrue(types.contains((short) 6));
    assertEquals(8, walls);
    return types;
  }
}
