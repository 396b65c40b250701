/*
 * Plays stage 1 end to end under Robolectric, through touches and button taps made by Player, and
 * checks steering, firing, spawning, scoring, pausing and the forms that end a round. The static
 * helpers are shared with LevelRulesTest: start walks from the main menu into stage 1, await polls
 * while the game runs, and the rest read private fields, fetch tanks and add shells for an owner.
 * Game state lives in static fields, so tests reset seeds and flags before starting, and @After
 * restores them.
 */
package com.dfapn.mcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.game.tank.entity.unit.Piece;
import com.game.ui.GameForm;
import com.game.ui.IntegralPanel;
import com.game.ui.ResultScreen;
import com.game.ui.SaveData;
import com.game.ui.ScorePopup;
import com.wellemex.game.entity.Cannon;
import com.wellemex.game.entity.EnemyTank;
import com.wellemex.game.entity.Hero;
import com.wellemex.game.level.LevelScreen;
import com.wellemex.game.level.LoopThread;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.util.SoundManager;
import com.zalrovex.lib.util.Storage;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
  /**
   * Score per tier, indexed by tier minus 1, so a tier-1 kill is worth 500 and a tier-4 kill 100.
   */
  static final int[] POINTS = {500, 300, 200, 100};
  /**
   * Returns 0 for every bound except 13, where it alternates starting with 4: n 0 gives 4, n 1
   * gives 12, n 2 gives 4 again. Tests install it as LevelScreen.random to fix the level's
   * choices.
   */
  static final Random DICE = new Random() {
    int n;

    @Override
    public int nextInt(int bound) {
      return bound == 13 ? (n++ % 2 == 0 ? 4 : 12) : 0;
    }
  };

  /**
   * With fromMenu set, resets the seed to 7, the terrain list, the best score and the record flag,
   * then presses btn_play on a new Player; without it, the app must already be heading to form 9.
   * Either way it taps stage 1 at (160,155) and waits for form 7 with AppConfig.running set. It
   * then sets freezeTicks to 1 and runs 2000, after which three tanks stand on the field.
   */
  static LevelScreen start(boolean fromMenu) {
    if (fromMenu) {
      LevelScreen.random = new Random(7);
      LevelScreen.terrains.clear();
      GameConfig.maxScore = 0;
      ResultScreen.newRecord = false;
      new Player();
      Player.run(1000);
      Player.tap("btn_play");
    }
    Player.until(() -> Player.form().id == 9);
    Player.tap(160, 155);
    Player.until(() -> Player.form().id == 7 && AppConfig.running);
    LevelScreen level = LevelScreen.current;
    level.freezeTicks = 1;
    Player.run(2000);
    return level;
  }

  /**
   * Runs the game in steps of 50, at most 3000 of them (150000 in all), and then asserts the
   * condition, so a timeout fails instead of passing silently.
   */
  static void await(BooleanSupplier condition) {
    for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
      Player.run(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  static Stream<Object> all(Collection<?> items) {
    return Arrays.stream(items.toArray());
  }

  /**
   * Reads a declared field even when it is private; pass null as target for a static field. Any
   * reflection failure becomes an AssertionError.
   */
  static Object field(Class<?> type, Object target, String name) {
    try {
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(target);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static IntegralPanel panel() {
    return (IntegralPanel) field(IntegralPanel.class, null, "instance");
  }

  static EnemyTank tank(LevelScreen level, int i) {
    return (EnemyTank) level.monsters.get(i);
  }

  /**
   * Locks owner.children while adding the shell, which makes it count as one of the owner's
   * shells, as the later children.size checks rely on.
   */
  static Cannon shoot(Piece owner, int side, int angle, float x, float y) {
    Cannon shell = new Cannon(side, angle, x, y);
    synchronized (owner.children) {
      owner.children.add(shell);
    }
    return shell;
  }

  static String text(String name) {
    return ((TextContent) Player.form().find(name).content).getText();
  }

  @After
  public void restore() {
    LevelScreen.levelActive = false;
    LevelScreen.paused = false;
    LevelScreen.random = new Random();
    SoundManager.soundOn = true;
  }

  @Test // steering and firing through GameView
  public void steersAndFiresThroughTheGameView() {
    LevelScreen level = start(true);
    Hero hero = level.hero;
    // Holding a touch at (700,400) keeps firing: at most one shell at level 1 and two at level 3.
    // After release, the list empties and stays empty.
    Player.touch(MotionEvent.ACTION_DOWN, 700, 400);
    Player.until(() -> hero.children.size() == 1);
    Player.run(300);
    assertTrue(hero.children.size() <= 1);
    hero.level = 3;
    Player.until(() -> hero.children.size() == 2);
    Player.touch(MotionEvent.ACTION_UP, 700, 400);
    Player.until(() -> hero.children.isEmpty());
    Player.run(300);
    assertTrue(hero.children.isEmpty());
    // A touch at (100,250) centres the marker at (100,267) with heldDirection 0. Dragging to
    // (150,340) sets heldDirection to 90 and the hero's rotation to -90, and moves the hero right
    // past 310.
    Player.touch(MotionEvent.ACTION_DOWN, 100, 250);
    Player.until(() -> hero.y < 420);
    GameForm marker = GameForm.getInstance();
    assertEquals(100, marker.x + marker.width / 2, 0.01);
    assertEquals(267, marker.y + marker.height / 2, 0.01);
    assertEquals(0, GameView.heldDirection);
    Player.touch(MotionEvent.ACTION_MOVE, 150, 340);
    Player.until(() -> hero.x > 310 && ((Control) hero).rotation == -90);
    assertEquals(90, GameView.heldDirection);
    Player.touch(MotionEvent.ACTION_UP, 150, 340);
    assertEquals(AppConfig.NONE, GameView.heldDirection);
    float x = hero.x;
    Player.run(500);
    assertEquals(x, hero.x, 0);
    // With both scales at 2, a touch at (50,125) puts the marker where the touch at (100,250) did.
    // The scale is restored right after the touch so that later code sees the old value.
    float scale = GameState.scaleX;
    GameState.scaleX = GameState.scaleY = 2;
    Player.touch(MotionEvent.ACTION_DOWN, 50, 125);
    GameState.scaleX = GameState.scaleY = scale;
    marker = GameForm.getInstance();
    assertEquals(100, marker.x + marker.width / 2, 0.01);
    assertEquals(267, marker.y + marker.height / 2, 0.01);
    Player.touch(MotionEvent.ACTION_UP, 50, 125);
    Player.tap("btn_pause");
    assertEquals(5, Player.form().id);
  }

  @Test // enemies enter in turn at the three lanes, at most four, move and fire
  public void enemiesEnterInTurnMoveAndFire() {
    LevelScreen level = start(true);
    assertEquals(3, level.monsters.size());
    for (int i = 0; i < 3; i++) {
      // The three starting tanks stand at x 166, 382 and 598, each 216 from the next.
      assertEquals(166 + 216 * i, tank(level, i).getX(), 0);
    }
    // With DICE installed and the freeze lifted, the fourth tank enters the x-166 lane only after
    // the first tank has reached y 42, the point at which LevelRulesTest finds that lane free.
    LevelScreen.random = DICE;
    level.freezeTicks = 0;
    await(() -> level.monsters.size() == 4);
    assertEquals(166, tank(level, 3).getX(), 0);
    assertTrue(tank(level, 0).y >= 42);
    Player.until(() -> all(level.monsters).anyMatch(t -> !((EnemyTank) t).children.isEmpty()));
    EnemyTank held = tank(level, 1);
    // An Integer.MAX_VALUE moveInterval keeps tank 1 still for 1000, while the field and
    // spawnedCount both stay at 4.
    held.moveInterval = Integer.MAX_VALUE;
    float y = held.y;
    Player.run(1000);
    assertEquals(y, held.y, 0);
    assertEquals(4, level.monsters.size());
    assertEquals(4, field(LevelScreen.class, level, "spawnedCount"));
  }

  @Test // shells stop at the field's edge, break walls, and a shell on the base loses the round
  public void shellsStopAtTheEdgeBreakWallsAndHitTheBase() {
    LevelScreen level = start(true);
    Hero hero = level.hero;
    // Steering left below x 300 and firing leaves an effect at x 166 or less, where the shell
    // stopped at the field's edge.
    Player.touch(MotionEvent.ACTION_DOWN, 40, 333);
    Player.until(() -> hero.x < 300);
    Player.touch(MotionEvent.ACTION_UP, 40, 333);
    Player.touch(MotionEvent.ACTION_DOWN, 700, 400);
    Player.until(() -> hero.children.size() == 1);
    Player.touch(MotionEvent.ACTION_UP, 700, 400);
    Player.until(() -> hero.children.isEmpty());
    assertTrue(all(level.effects).anyMatch(e -> ((Control) e).getX() <= 166));
    // Then, from x 328, fire is held until no terrain remains at x 364 with y of 438 or more; the
    // round ends on form 8 with waveCleared false.
    Player.touch(MotionEvent.ACTION_DOWN, 160, 333);
    Player.until(() -> hero.x >= 328);
    Player.touch(MotionEvent.ACTION_UP, 160, 333);
    Player.touch(MotionEvent.ACTION_DOWN, 700, 400);
    Player.until(() -> all(LevelScreen.terrains).noneMatch(t -> ((Control) t).getX() == 364 && ((Control) t).y >= 438));
    Player.until(() -> Player.form().id == 8);
    Player.touch(MotionEvent.ACTION_UP, 700, 400);
    assertFalse(LevelScreen.waveCleared);
  }

  @Test // a destroyed enemy explodes and scores by tier; a hit hero loses a life and respawns
  public void destroyedEnemyScoresAndHitHeroRespawns() {
    LevelScreen level = start(true);
    Hero hero = level.hero;
    EnemyTank tank = tank(level, 0);
    // Clearing bonus keeps the kill from dropping a pickup, and (310,300) puts the tank in the
    // hero's line of fire.
    tank.bonus = false;
    tank.x = 310;
    tank.y = 300;
    Player.touch(MotionEvent.ACTION_DOWN, 700, 400);
    Player.until(() -> !level.monsters.contains(tank));
    Player.touch(MotionEvent.ACTION_UP, 700, 400);
    // A tier-t kill adds POINTS[t-1] and one to slotCounts[t-1]; for example, a tier-2 kill adds
    // 300.
    assertEquals(POINTS[tank.getTier() - 1], hero.score);
    assertEquals(1, hero.slotCounts[tank.getTier() - 1]);
    ScorePopup popup = (ScorePopup) level.popups.get(0);
    Control blast = (Control) all(level.effects).filter(e -> ((Control) e).y == 300).findFirst().get();
    Player.until(() -> !popup.isVisible() && !blast.isVisible());
    assertEquals(200, popup.y, 0);
    Player.until(() -> level.popups.isEmpty());
    Player.touch(MotionEvent.ACTION_DOWN, 100, 250);
    Player.until(() -> hero.y < 430);
    Player.touch(MotionEvent.ACTION_UP, 100, 250);
    // A tank shell at angle 180, offset (+18,-20) from the hero, costs it one life, down to 2. The
    // hero respawns at (310,438), and control ip then reads "1".
    shoot(tank(level, 0), 1, 180, hero.x + 18, hero.y - 20);
    Player.until(() -> hero.lives == 2);
    assertEquals(310, hero.x, 0);
    assertEquals(438, hero.y, 0);
    assertEquals("1", text("ip"));
  }

  @Test // a hit bonus tank drops a bonus that the hero picks up
  public void bonusTankDropsABonusTheHeroPicksUp() {
    LevelScreen level = start(true);
    Hero hero = level.hero;
    EnemyTank tank = tank(level, 0);
    // With bonus set and DICE deciding, the dropped pickup takes lives to 4, and the score reaches
    // at least 500.
    tank.bonus = true;
    tank.x = 310;
    tank.y = 300;
    LevelScreen.random = DICE;
    Player.touch(MotionEvent.ACTION_DOWN, 700, 400);
    Player.until(() -> hero.children.size() == 1);
    Player.touch(MotionEvent.ACTION_UP, 700, 400);
    Player.until(() -> hero.lives == 4);
    assertTrue(hero.score >= 500);
  }

  @Test // the pause form stops the game, toggles sound, resumes, restarts and goes to stage select
  public void pauseFormStopsResumesRestartsAndLeaves() {
    LevelScreen level = start(true);
    EnemyTank tank = tank(level, 0);
    // The freeze is lifted so that the tank moves; otherwise an unchanged y during pause would
    // prove nothing.
    level.freezeTicks = 0;
    await(() -> tank.y > 6);
    Player.tap("btn_pause");
    assertEquals(5, Player.form().id);
    Player.run(300);
    float y = tank.y;
    Player.run(1000);
    assertEquals(y, tank.y, 0);
    // Each tap on btn_sound flips SoundManager.soundOn.
    Player.tap("btn_sound");
    assertFalse(SoundManager.soundOn);
    Player.tap("btn_sound");
    assertTrue(SoundManager.soundOn);
    Player.tap("btn_start");
    Player.until(() -> Player.form().id == 7 && tank.y != y);
    Player.tap("btn_pause");
    Player.run(600);
    // restart builds a new LevelScreen, still on stage 1. btn_main then leaves to form 9, clears
    // levelActive, and the final await needs every LoopThread to have ended.
    Player.tap("restart");
    Player.until(() -> Player.form().id == 7 && LevelScreen.current != level && AppConfig.running);
    assertEquals(1, LevelScreen.currentLevel);
    Player.run(600);
    Player.tap("btn_pause");
    Player.run(600);
    Player.tap("btn_main");
    Player.until(() -> Player.form().id == 9);
    assertFalse(LevelScreen.levelActive);
    await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof LoopThread));
  }

  @Test // lost and cleared rounds end on the panel and the result form, and Continue goes on
  public void roundsEndOnTheResultFormAndContinue() {
    LevelScreen level = start(true);
    // With one life left, a single tank shell ends the round: the panel shows, form 8 follows with
    // waveCleared false, and Continue returns to form 9 once the panel is gone.
    level.hero.lives = 1;
    shoot(tank(level, 0), 1, 180, level.hero.x + 18, level.hero.y - 20);
    Player.until(() -> panel() != null && panel().isVisible());
    Player.until(() -> Player.form().id == 8);
    assertFalse(LevelScreen.waveCleared);
    Player.tap("btn_continue");
    Player.until(() -> Player.form().id == 9);
    await(() -> panel() == null);
    // Without fromMenu, start reuses the running app from form 9, so the earlier resets are not
    // repeated.
    LevelScreen second = start(false);
    Hero hero = second.hero;
    // drainMonsters runs on every poll until form 8 appears, which clears the round.
    Player.until(() -> {
      second.drainMonsters();
      return Player.form().id == 8;
    });
    assertTrue(LevelScreen.waveCleared);
    // Each tier row shows its count and its count times POINTS, and the sum must match hero.score,
    // the shown score, the shown best and the stored max_score. For example, 3 tier-1 kills and 2
    // tier-4 kills give 1700.
    int score = 0;
    for (int i = 0; i < 4; i++) {
      int count = hero.slotCounts[i];
      score += count * POINTS[i];
      assertEquals(String.valueOf(count), text("num_" + (i + 1)));
      assertEquals(String.valueOf(count * POINTS[i]), text("score_" + (i + 1)));
    }
    assertEquals("20", text("num"));
    assertEquals("1", text("stage"));
    assertEquals(score, hero.score);
    assertEquals(String.valueOf(score), text("score"));
    assertEquals(String.valueOf(score), text("max_score"));
    assertEquals(score, Storage.getInt("max_score"));
    Player.tap("btn_continue");
    Player.until(() -> Player.form().id == 7 && LevelScreen.currentLevel == 2 && AppConfig.running);
    assertEquals(1, SaveData.levelStatus[1][0]);
    assertEquals(20, second.spawnOrder.size());
    // The hero's own shell at (400,440) also ends a round. Continue then shows the form tagged
    // history and moves on to form 4.
    shoot(hero, 1, 180, 400, 440);
    Player.until(() -> panel() != null && panel().isVisible());
    Player.until(() -> Player.form().id == 8);
    Player.tap("btn_continue");
    assertEquals("history", Player.form().tag);
    await(() -> Player.form().id == 4);
  }
}
