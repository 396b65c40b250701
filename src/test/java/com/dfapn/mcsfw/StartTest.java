/*
 * Checks the first two screens without the Player helper, so it can stop the looper between them.
 * The activity is only created, exactly one looper task runs, and then the splash form and state
 * flag 1 are checked. After that the lifecycle is finished and the looper is polled until form 4
 * is current. The test then checks three of that form's controls and the type of GameState.screen.
 */
package com.dfapn.mcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.script.MessageKeyScene;
import com.zalrovex.lib.AppConfig;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.form.FormManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: AppActivity under Robolectric shows the splash, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void startsOnSplashThenMainMenu() throws Exception {
    // The engine's create is the first task on the main looper; the loader's hand-over to the main form comes later.
    ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create();
    // Running a single task, rather than idling, keeps the later posted hand-over from running, so
    // the splash form is still current at the next check.
    shadowOf(Looper.getMainLooper()).runOneTask();
    assertTrue(GameState.hasFlag(1));
    assertEquals(AppConfig.CONF_SPLASH_FORM_NAME, FormManager.getCurrent().tag);
    System.out.println("showing form: " + FormManager.getCurrent().tag);
    // buildActivity(...).create() went only as far as create, so the rest of the lifecycle runs
    // here, before the main menu can appear.
    app.start().resume().visible();
    // The pacing matches Player.run: 20 ms of real sleep and 50 ms of looper time per step, for at
    // most 200 steps, which is 10 s of looper time. The loop stops early at form 4, and the assert
    // below fails if form 4 never came.
    for (int i = 0; i < 200 && FormManager.getCurrent().id != 4; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    Form main = FormManager.getCurrent();
    System.out.println("showing form: " + main.tag + " (id " + main.id + ")");
    assertEquals(4, main.id);
    assertNotNull(main.find("max_score"));
    assertNotNull(main.find("btn_play"));
    assertNotNull(main.find("btn_more"));
    assertTrue(GameState.screen instanceof MessageKeyScene);
  }
}
