/*
 * Exercises the menus under Robolectric: the main menu buttons, the daily reward, the paged stage
 * select, the history form, the back key and progress kept across restarts. Each test starts a
 * fresh Player, optionally entering stage 1, then taps named controls or points. It reads back
 * form ids, control text, the banner's placement and the frame of animated controls. Restart tests
 * destroy the activity and clear the in-memory statics before starting again, so the values they
 * read back must have been saved.
 */
package com.dfapn.mcsfw;

import static com.dfapn.mcsfw.Player.form;
import static com.dfapn.mcsfw.Player.run;
import static com.dfapn.mcsfw.Player.tap;
import static com.dfapn.mcsfw.Player.touch;
import static com.dfapn.mcsfw.Player.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.ui.PagedScroller;
import com.game.ui.ResultScreen;
import com.game.ui.SaveData;
import com.talmeno.ads.MoreGameDialog;
import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.util.Storage;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
  /**
   * The store link that both rate on the main menu and vote in settings open.
   */
  static final String VOTE = "market://details?id=com.dfapn.mcsfw&ref=1001";

  /** Starts the app on the main menu with the buttons in place; with level, plays into stage 1 from stage select. */
  private static Player start(boolean level) {
    // Resets the best score, the record flag and the level seed, so every test begins from the
    // same state.
    GameConfig.maxScore = 0;
    ResultScreen.newRecord = false;
    LevelScreen.random = new Random(7);
    Player p = new Player();
    run(600);
    if (level) {
      tap("btn_play");
      until(() -> form().id == 9);
      tap(160, 155);
      until(() -> form().id == 7 && AppConfig.running);
    }
    return p;
  }

  private static String text(String name) {
    return ((TextContent) form().find(name).content).getText();
  }

  /**
   * Data string of the next activity the app started. A tap expected to start nothing is checked
   * with assertNull instead.
   */
  private static String opened(Player p) {
    return shadowOf(p.app.get()).getNextStartedActivity().getDataString();
  }

  /**
   * Reads AnimatedContent's private state through reflection. The tests treat frame 0 on a stage
   * as unlocked and 1 as locked, and take the page control's frame as the current page.
   */
  private static int frame(Control c) throws Exception {
    Field state = AnimatedContent.class.getDeclaredField("state");
    state.setAccessible(true);
    return state.getInt(c.content);
  }

  /** The banner's alignment rule, or 0 while it is hidden. */
  private static int banner() {
    // Only the first TextView child counts: it gives 0 when not visible, and otherwise whichever
    // of top or bottom its rules set. Without any TextView, the result is 0.
    for (int i = 0; i < HualeActivity.rootLayout.getChildCount(); i++) {
      View v = HualeActivity.rootLayout.getChildAt(i);
      if (v instanceof TextView) {
        int[] rules = ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRules();
        return v.getVisibility() != View.VISIBLE ? 0 : rules[RelativeLayout.ALIGN_PARENT_TOP] != 0
            ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
      }
    }
    return 0;
  }

  private static PagedScroller scroller() {
    return (PagedScroller) form().children.a(form().children.b - 1);
  }

  /** Drags across the stage pages by dx and lets the snap settle. */
  private static void drag(float dx) {
    touch(MotionEvent.ACTION_DOWN, 400, 300);
    touch(MotionEvent.ACTION_MOVE, 400 + dx / 2, 300);
    touch(MotionEvent.ACTION_MOVE, 400 + dx, 300);
    touch(MotionEvent.ACTION_UP, 400 + dx, 300);
    PagedScroller s = scroller();
    // Pages are 600 wide, so the wait ends when x equals -600 times the page, for example -600 on
    // page 1.
    until(() -> s.getX() == -600 * s.currentPage);
  }

  private static void back(Player p) {
    // A full press, key down then up, followed by 100 for the app to react.
    p.app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    p.app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    run(100);
  }

  @Test // the main menu's buttons
  public void mainMenuButtons() {
    Player p = start(false);
    tap("btn_score");
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Best score: "));
    tap("rate");
    assertEquals(VOTE, opened(p));
    tap("more");
    assertEquals("market://search?q=pub:1001", opened(p));
    // With flag 256 cleared, more starts no activity. The flag is set again right away so later
    // taps behave normally.
    GameState.clearFlags(256);
    tap("more");
    GameState.setFlags(256);
    assertNull(shadowOf(p.app.get()).getNextStartedActivity());
    // intro opens form 1 and settings opens form 10; each closes back to form 4.
    tap("intro");
    assertEquals(1, form().id);
    run(600);
    tap("btn_close");
    until(() -> form().id == 4);
    tap("settings");
    assertEquals(10, form().id);
    run(600);
    tap("vote");
    assertEquals(VOTE, opened(p));
    tap("close");
    until(() -> form().id == 4);
    tap("btn_more");
    until(() -> ShadowDialog.getLatestDialog() instanceof MoreGameDialog);
    ShadowDialog.getLatestDialog().dismiss();
    tap("btn_play");
    until(() -> form().id == 9);
    assertEquals(RelativeLayout.ALIGN_PARENT_TOP, banner());
  }

  @Test // the new day's reward and claiming it
  public void dailyReward() {
    // A lastDay of -1 leads to a reward of {1,0,10}, with reward_level shown and reading "1".
    SaveData.lastDay = -1;
    Player p = start(false);
    assertArrayEquals(new int[] {1, 0, 10}, SaveData.reward);
    Control level = form().find("reward_level");
    assertTrue(level.isVisible());
    assertEquals("1", text("reward_level"));
    // With flag 256 cleared, moregame leaves the reward unclaimed. With the flag set, it claims
    // the reward, hides reward_level and sets playStart no earlier than the time taken before the
    // tap.
    GameState.clearFlags(256);
    tap("moregame");
    GameState.setFlags(256);
    assertEquals(1, SaveData.reward[0]);
    long before = java.util.Calendar.getInstance().getTimeInMillis();
    tap("moregame");
    assertEquals(0, SaveData.reward[0]);
    assertFalse(level.isVisible());
    assertTrue(SaveData.playStart >= before);
    // After a restart with the reward fields zeroed in memory, no reward is offered again.
    p.app.pause().stop().destroy();
    SaveData.lastDay = 0;
    SaveData.playStart = 0;
    SaveData.reward = new int[3];
    start(false);
    assertEquals(0, SaveData.reward[0]);
    assertFalse(form().find("reward_level").isVisible());
  }

  @Test // stage select pages, stages and the back button
  public void stageSelect() throws Exception {
    start(false);
    tap("btn_play");
    until(() -> form().id == 9);
    PagedScroller s = scroller();
    Set<Control> pages = new HashSet<>();
    // The pager holds 100 stages across 10 parent pages of 10. Only stage 1 shows its label and
    // has frame 0.
    for (int i = 0; i < s.children.b; i++) {
      Control stage = (Control) s.children.a(i);
      Control label = (Control) stage.children.a(0);
      pages.add(stage.parent);
      assertEquals(String.valueOf(i + 1), ((TextContent) label.content).getText());
      assertEquals(i == 0, label.isVisible());
      assertEquals(i == 0 ? 0 : 1, frame(stage));
    }
    assertEquals(100, s.children.b);
    assertEquals(10, pages.size());
    assertEquals(10, ((Control) s.children.a(0)).parent.children.b);
    // Taps at (280,155) and (160,350) leave form 9 in place, whereas (160,155) later opens stage
    // 1.
    tap(280, 155);
    run(1000);
    assertEquals(9, form().id);
    tap(160, 350);
    run(1000);
    assertEquals(9, form().id);
    // A drag of 150 snaps back to page 0 while a drag of 160 turns to page 1, so the threshold
    // lies between them; the page control's frame follows the page.
    drag(-150);
    assertEquals(0, s.currentPage);
    drag(-160);
    assertEquals(1, s.currentPage);
    assertEquals(1, frame(form().find("page")));
    run(600);
    tap("btn_back");
    until(() -> form().id == 4);
    assertEquals(RelativeLayout.ALIGN_PARENT_BOTTOM, banner());
    // Leaving and coming back keeps page 1 at x -600, and the banner sits at the bottom on form 4.
    run(600);
    tap("btn_play");
    until(() -> form().id == 9);
    assertEquals(1, scroller().currentPage);
    assertEquals(-600, scroller().getX(), 0);
    assertEquals(1, frame(form().find("page")));
    drag(160);
    assertEquals(0, frame(form().find("page")));
    // Opening stage 1 sets currentLevel to 1, shows "1" in score and hides the banner.
    tap(160, 155);
    until(() -> form().id == 7);
    assertEquals(1, LevelScreen.currentLevel);
    assertEquals("1", text("score"));
    assertEquals(0, banner());
  }

  @Test // the history form after a new best, then the main menu
  public void historyForm() {
    start(true);
    // A score of 5000 and three release calls end the round on form 8. Continue shows form 11,
    // with the best of at least 5000 in the number font, and form 4 then follows without a tap; by
    // then newRecord is clear.
    LevelScreen.current.hero.score = 5000;
    for (int i = 0; i < 3; i++) {
      LevelScreen.current.hero.release();
    }
    until(() -> form().id == 8);
    tap("btn_continue");
    assertEquals(11, form().id);
    String best = String.valueOf(GameConfig.maxScore);
    assertTrue(GameConfig.maxScore >= 5000);
    TextContent shown = (TextContent) form().find("re_max_score").content;
    assertEquals(best, shown.getText());
    assertSame(GameState.fontMap.a("number"), shown.font);
    until(() -> form().id == 4);
    assertEquals(best, text("max_score"));
    assertEquals(RelativeLayout.ALIGN_PARENT_BOTTOM, banner());
    assertFalse(ResultScreen.newRecord);
  }

  @Test // the back key
  public void backKey() {
    Player p = start(true);
    // Back during play keeps form 7 and opens no dialog, and flag 64 is found clear. The test then
    // sets flag 64 for the steps that follow.
    back(p);
    assertEquals(7, form().id);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertFalse(GameState.hasFlag(64));
    GameState.setFlags(64);
    tap("btn_pause");
    assertEquals(5, form().id);
    // On form 5, back returns to form 7.
    back(p);
    assertEquals(7, form().id);
    tap("btn_pause");
    run(600);
    tap("btn_main");
    until(() -> form().id == 9);
    run(600);
    tap("btn_back");
    until(() -> form().id == 4);
    // On form 4, back keeps the form and raises an alert whose positive button finishes the
    // activity.
    back(p);
    assertEquals(4, form().id);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    run(100);
    assertTrue(p.app.get().isFinishing());
  }

  @Test // unlocked stages, the stage page and the best survive a restart
  public void savedProgressSurvivesRestart() throws Exception {
    Player p = start(true);
    // Draining clears stage 1, and Continue moves to stage 2 with a best above 0 recorded.
    until(() -> {
      LevelScreen.current.drainMonsters();
      return form().id == 8;
    });
    assertTrue(LevelScreen.waveCleared);
    tap("btn_continue");
    assertEquals(2, LevelScreen.currentLevel);
    int best = GameConfig.maxScore;
    assertTrue(best > 0);
    run(600);
    tap("btn_pause");
    run(600);
    tap("btn_main");
    until(() -> form().id == 9);
    // Dragging 300 left turns to page 1 before the activity is destroyed and its best score and
    // levelStatus are wiped from memory.
    drag(-300);
    p.app.pause().stop().destroy();
    GameConfig.maxScore = 0;
    SaveData.levelStatus = null;
    new Player();
    run(600);
    // After the restart, the old best shows and the pager opens on page 1. Back on page 0, stage 2
    // has frame 0 while stage 3 still has 1.
    assertEquals(String.valueOf(best), text("max_score"));
    tap("btn_play");
    until(() -> form().id == 9);
    assertEquals(1, scroller().currentPage);
    assertEquals(1, frame(form().find("page")));
    drag(300);
    assertEquals(0, frame((Control) scroller().children.a(1)));
    assertEquals(1, frame((Control) scroller().children.a(2)));
  }

  @Test // a stage unlocked after back turned pause-on-leave off is saved when the app is left
  public void unlockedStageIsSavedOnLeaving() throws Exception {
    Player p = start(true);
    // The back press comes before the stage is cleared, so the unlock happens after it. With
    // levelStatus wiped and the app restarted, stage 2 must still show frame 0.
    back(p);
    until(() -> {
      LevelScreen.current.drainMonsters();
      return form().id == 8;
    });
    tap("btn_continue");
    assertEquals(2, LevelScreen.currentLevel);
    p.app.pause().stop().destroy();
    SaveData.levelStatus = null;
    start(false);
    tap("btn_play");
    until(() -> form().id == 9);
    assertEquals(0, frame((Control) scroller().children.a(1)));
  }
}
