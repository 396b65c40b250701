/*
 * Tests the app's system hooks with the Player helper: the billing dialog and payment start-up,
 * pinning of the launcher shortcut, and the messages that HualeActivity's handler turns into
 * dialogs and toasts. send posts a message and then runs one looper step, so its effect is visible
 * to the next assert. The last test also checks that pausing the activity opens form 5 only while
 * a level is playing.
 */
package com.dfapn.mcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.game.script.MainGameScene;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.helper.PaymentHelper;
import com.zalrovex.lib.payment.HualePayment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {
  /**
   * Robolectric records the most recent alert dialog shown by any code; the tests compare
   * instances to tell whether a new dialog was built.
   */
  private static AlertDialog alert() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void send(int what, Object obj, Bundle data) {
    // arg1 is always Toast.LENGTH_SHORT and arg2 is 0; data may be null for messages that need
    // none.
    android.os.Message m = HualeActivity.instance.handler.obtainMessage(what, Toast.LENGTH_SHORT, 0, obj);
    m.setData(data);
    m.sendToTarget();
    // One 50 ms step runs the handler when it is bound to the main looper, so its dialog or toast
    // exists before the caller checks.
    Player.run(50);
  }

  // payment starts ready, the billing dialog closes by OK, Cancel or back and reports nothing, onStartComplete
  @Test
  public void billingDialogClosesAndNothingIsBought() {
    Player p = new Player();
    // The Player constructor has already waited for the main menu, and by then payment is both
    // initialized and ready.
    assertTrue(PaymentHelper.initialized && PaymentHelper.ready);
    HualePayment.doBilling(1);
    AlertDialog d = alert();
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Player.run(50);
    assertFalse(d.isShowing());
    HualePayment.doBilling(1);
    // Each doBilling call builds a new dialog instead of showing the dismissed one again.
    assertNotSame(d, alert());
    d = alert();
    d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Player.run(50);
    assertFalse(d.isShowing());
    HualePayment.doBilling(1);
    d = alert();
    // Back closes the dialog only on key up: after down alone it is still showing, as with Android
    // dialogs in general.
    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(d.isShowing());
    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertFalse(d.isShowing());
    // After OK, Cancel and back, product 1 is still not recorded as bought.
    assertFalse(HualePayment.isBillingPurchased((byte) 1));
    // onStartComplete(false) clears both payment flags, and onStartComplete(true) sets them again.
    p.app.get().onStartComplete(false);
    assertFalse(PaymentHelper.initialized || PaymentHelper.ready);
    // mainForm is cleared first, so the assertSame below proves that onStartComplete(true) itself
    // stores the current form there.
    MainGameScene.mainForm = null;
    p.app.get().onStartComplete(true);
    assertTrue(PaymentHelper.initialized && PaymentHelper.ready);
    assertSame(Player.form(), MainGameScene.mainForm);
    p.app.pause().stop().destroy();
  }

  // on screen-ready the launcher is asked to pin the configured shortcut
  @Test
  public void screenReadyPinsTheShortcut() {
    new Player();
    // The list holds what the app asked the launcher to pin by the time the Player constructor saw
    // the main menu, and exactly one entry is expected.
    List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
    assertEquals(1, pinned.size());
    assertEquals("Tank", pinned.get(0).getId());
    assertEquals("Tank", pinned.get(0).getShortLabel().toString());
    Intent open = pinned.get(0).getIntent();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    // The shortcut opens the game's own store page, found by its package id.
    assertEquals("market://details?id=com.dfapn.mcsfw", open.getDataString());
  }

  // handler messages 1/10 alert, 6 toast, 8/9 progress; showPrompt with the fallback font; onPause
  // opens the pause form over a level only
  @Test
  public void messagesPromptAndPause() {
    Player p = new Player();
    Bundle b = new Bundle();
    b.putString("t", "Title");
    b.putString("m", "Body");
    // The asserts below show each entry of b choosing the label of the positive, negative and
    // neutral button in turn: 0 gives "Notice" and 1 gives the font warning.
    b.putIntArray("b", new int[] {0, 1, 0});
    send(1, null, b);
    AlertDialog a = alert();
    assertEquals("Title", shadowOf(a).getTitle().toString());
    assertEquals("Body", shadowOf(a).getMessage().toString());
    assertEquals("Notice", a.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertEquals("Your device's font may not show every letter of the game.",
        a.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    assertEquals("Notice", a.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    // Message 10 dismisses the alert that message 1 opened.
    send(10, null, null);
    assertFalse(a.isShowing());
    send(6, "Hello", null);
    assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    send(8, new String[] {"Wait", "Loading"}, null);
    ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals("Wait", shadowOf(pd).getTitle().toString());
    assertEquals("Loading", shadowOf(pd).getMessage().toString());
    // A second message 8 while a progress dialog is showing reuses that dialog instead of opening
    // another.
    send(8, new String[] {"Other", "Text"}, null);
    assertSame(pd, ShadowDialog.getLatestDialog());
    send(9, null, null);
    assertFalse(pd.isShowing());
    // An empty array gives a new dialog whose content is a bare ProgressBar, with no title or
    // message.
    send(8, new String[0], null);
    Dialog spinner = ShadowDialog.getLatestDialog();
    assertNotSame(pd, spinner);
    assertTrue(((ViewGroup) spinner.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
    send(9, null, null);
    assertFalse(spinner.isShowing());
    // The flag is cleared before any looper step runs, yet the prompt still shows the fallback
    // text, so showPrompt reads the flag during the call itself.
    GameState.useFallbackFont = true;
    p.app.get().showPrompt();
    GameState.useFallbackFont = false;
    Player.run(50);
    assertEquals("Notice", shadowOf(alert()).getTitle().toString());
    assertEquals("Your device's font may not show every letter of the game.", shadowOf(alert()).getMessage().toString());
    // A pause on the main menu leaves form 4 in place. The same pause during a level, reached by
    // the tap and LevelTest.start, shows form 5.
    p.app.pause();
    Player.run(50);
    assertEquals(4, Player.form().id);
    p.app.resume();
    Player.run(600);
    Player.tap("btn_play");
    LevelTest.start(false);
    p.app.pause();
    Player.run(50);
    assertEquals(5, Player.form().id);
  }
}
