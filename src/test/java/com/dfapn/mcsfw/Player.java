/*
 * Drives the running app from tests as a device would: the constructor resets two static flags,
 * builds AppActivity and blocks until the form with id 4 is current. All waiting goes through run,
 * which advances the main looper in 50 ms steps and sleeps briefly in real time each step so the
 * game's own threads also progress; until repeats run while it polls a condition. Touches go to
 * HualeActivity.rootLayout as MotionEvents, and tap by name first turns a control's position into
 * screen coordinates. Every helper but the constructor is static and works on the app's static
 * form manager and root layout, not on one Player.
 */
package com.dfapn.mcsfw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.form.FormManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the running app as a player does: frames on the main looper, touches on the screen (800 x 480). */
public final class Player {
  public final ActivityController<AppActivity> app;

  /** Stops an earlier test's level threads, starts AppActivity and waits for the main menu. */
  public Player() {
    LevelScreen.levelActive = false;
    AppConfig.running = false;
    // setup() takes the activity through create, start, resume and visible. The wait below fails
    // the test if form 4 is not current within 20 s of looper time.
    app = Robolectric.buildActivity(AppActivity.class).setup();
    until(() -> form() != null && form().id == 4);
  }

  /**
   * This can be null before any form is shown, which is why the constructor's wait checks for null
   * before reading id.
   */
  public static Form form() {
    return FormManager.getCurrent();
  }

  /** Runs frames, timers and posts for ms of game time while the game's own threads run for a fifth of it. */
  public static void run(long ms) {
    // Time moves in whole 50 ms steps, so ms is rounded up: run(70) makes two steps, 100 ms of
    // looper time and 20 ms of real sleep. A value of 0 or less runs nothing.
    for (long t = 0; t < ms; t += 50) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt fails the test instead of letting it go on with less game time than asked.
        throw new AssertionError(e);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  /** Runs until the condition holds, for at most 20 s of game time. */
  public static void until(BooleanSupplier condition) {
    // The condition is checked before each step, so one that already holds returns without running
    // any frame. At most 400 steps of 50 ms gives the 20 s limit.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      run(50);
    }
    assertTrue("condition not reached", condition.getAsBoolean());
  }

  /**
   * Down time and event time are both now and the event has one pointer. It passes through the
   * normal view dispatch from the root layout, and it is recycled afterwards, so receivers must
   * not keep it.
   */
  public static void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    HualeActivity.rootLayout.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Touches and lifts at one point, then lets the press play out. */
  public static void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    // Down and up carry the same time and no looper time passes between them. The following 100
    // ms, two steps, lets work posted by the press run before the caller checks anything.
    run(100);
  }

  /** Taps the middle of the named control of the top form. */
  public static void tap(String name) {
    com.zalrovex.lib.control.Control control = form().find(name);
    // Half the control's size is added to the x and y of the control and of each parent up to the
    // root. For example, a 100 x 40 control at (20, 10) inside a parent at (300, 200) is tapped at
    // (370, 230).
    float x = control.width / 2;
    float y = control.height / 2;
    for (com.zalrovex.lib.control.Control c = control; c != null; c = c.parent) {
      x += c.x;
      y += c.y;
    }
    tap(x, y);
  }
}
