/*
 * Tests the ads code against a local AdServer that is started before each test on a free port; the
 * ads.baseurl property points the code at it. Setting the base to url + "none/" makes every
 * request miss, because no server context matches that path. The tests cover the More games list,
 * the config and icon cache on disk, the free coins dialog, CoinsTask, moving the banner, and the
 * popup, best score and exit prompt. stop() closes the server and resets the static best score so
 * no test sees another's state.
 */
package com.talmeno.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dfapn.mcsfw.Player;
import com.zalrovex.lib.HualeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private AdServer server;
  private String url;

  @Before
  public void serve() throws Exception {
    server = AdServer.start(0);
    url = "http://127.0.0.1:" + server.port() + "/";
    // The ads code takes its server base from this property, as the tests that switch it to url +
    // "none/" and then get no offers show.
    System.setProperty("ads.baseurl", url);
  }

  @After
  public void stop() throws Exception {
    server.stop();
    System.clearProperty("ads.baseurl");
    // bestScore is a static field of AdController, so without this reset the 900 submitted in one
    // test would be the best score in the next.
    Field best = AdController.class.getDeclaredField("bestScore");
    best.setAccessible(true);
    best.setInt(null, 0);
  }

  private static void back(Activity a) {
    // Down then up, as in a real press; dialogs and activities act on back at key up.
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  private static View content(Dialog d) {
    // The first child of a dialog's content frame is the view the dialog set as its content.
    return ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
  }

  // the More button lists the games not installed; rows open links or launch; close dismisses
  @Test
  public void moreButtonListsGamesNotInstalled() {
    ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    PackageInfo blocks = new PackageInfo();
    blocks.packageName = "com.example.blocks.free";
    // Installing only the .free package is enough for the row tagged com.example.blocks to be left
    // out of the list below.
    pm.installPackage(blocks);
    new Player();
    // tap(name) reads positions when it is called, so it waits until the button's x has reached
    // 320 before tapping.
    Player.until(() -> Player.form().find("btn_more").x == 320);
    Player.tap("btn_more");
    Player.until(() -> ShadowDialog.getLatestDialog() instanceof MoreGameDialog);
    Dialog d = ShadowDialog.getLatestDialog();
    View list = content(d);
    assertNull(list.findViewWithTag("com.example.blocks"));
    ViewGroup row = list.findViewWithTag("com.example.skyracer");
    BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable();
    assertEquals(72, icon.getBitmap().getWidth());
    assertEquals(72, icon.getBitmap().getHeight());
    ViewGroup text = (ViewGroup) row.getChildAt(1);
    assertEquals("Sky Racer", ((TextView) text.getChildAt(0)).getText().toString());
    assertEquals("Race through the clouds", ((TextView) text.getChildAt(1)).getText().toString());
    // The clicked game is not installed, so its store page opens with gensub set to
    // AdRequest.genSubId.
    row.performClick();
    assertEquals("market://details?id=com.example.skyracer&gensub=" + AdRequest.genSubId,
        shadowOf(HualeActivity.instance).getNextStartedActivity().getDataString());
    ComponentName game = new ComponentName("com.example.fishing", "com.example.fishing.Main");
    // The fishing game gets a launcher activity only after the list was built, yet its row now
    // starts that activity. The row therefore checks whether the game is installed at click time,
    // not when the list is built.
    pm.addActivityIfNotPresent(game);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    pm.addIntentFilterForActivity(game, launcher);
    list.findViewWithTag("com.example.fishing").performClick();
    assertEquals(game, shadowOf(HualeActivity.instance).getNextStartedActivity().getComponent());
    ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(2).performClick();
    assertFalse(d.isShowing());
  }

  // config and icons are cached under StringCodec names, used within the hour, renewed when stale or broken
  @Test
  public void cacheIsUsedWithinTheHourAndRenewedWhenStaleOrBroken() throws Exception {
    // A plain Activity that only exists, with no game behind it; the loader needs nothing more
    // from it than a context and a cache folder.
    Activity a = Robolectric.buildActivity(Activity.class).get();
    AdLoader loader = new AdLoader(a);
    loader.load(a);
    assertEquals(3, loader.items.size());
    File cfg = new File(a.getCacheDir(), "dataadmob/gcfg");
    // The config file is named by the encoded "fcoincfg", an underscore and the encoded current
    // hour in yyyyMMddHH form, so a file written in another hour counts as stale. Icon files are
    // named by their encoded full URL.
    String name = StringCodec.encode("fcoincfg".getBytes()) + "_";
    File cached = new File(cfg, name + StringCodec.encode(new SimpleDateFormat("yyyyMMddHH").format(new Date()).getBytes()));
    assertTrue(cached.exists());
    File icon = new File(a.getCacheDir(), "dataadmob/gico/" + StringCodec.encode((url + "icons/blocks.png").getBytes()));
    assertTrue(icon.exists());
    // With the server down, a new loader still gets all three offers, from the cached config and
    // icons alone.
    server.stop();
    loader = new AdLoader(a);
    loader.load(a);
    assertEquals(3, loader.items.size());
    // The blocks icon is made 45 days old (45 x 86400000 ms). The next load deletes it and, with
    // the server still down, drops that offer, which leaves 2.
    icon.setLastModified(System.currentTimeMillis() - 45 * 86400000L);
    loader = new AdLoader(a);
    loader.load(a);
    assertEquals(2, loader.items.size());
    assertFalse(icon.exists());
    // The config is renamed to an old hour and an unreadable "zz_zz" file is added. With nothing
    // fresh and no server, the load yields no offers and deletes both files.
    File stale = new File(cfg, name + StringCodec.encode("2000010100".getBytes()));
    cached.renameTo(stale);
    File junk = new File(cfg, "zz_zz");
    junk.createNewFile();
    loader = new AdLoader(a);
    loader.load(a);
    assertEquals(0, loader.items.size());
    assertFalse(stale.exists() || junk.exists());
    // serve() starts a new server on a new port and resets the property. The current-hour file is
    // then corrupted, so the load must fetch the config again and rewrite that file, which
    // afterwards holds "Deep Fishing".
    serve();
    Files.write(cached.toPath(), "<broken".getBytes());
    loader = new AdLoader(a);
    loader.load(a);
    assertEquals(3, loader.items.size());
    assertTrue(new String(Files.readAllBytes(cached.toPath())).contains("Deep Fishing"));
  }

  // free coins: toast when there are none, else at most limit offers worth coin per mille of the rate
  @Test
  public void freeCoinsShowAtMostLimitOffersAndTheirCoins() {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    System.setProperty("ads.baseurl", url + "none/");
    // With no offers and a null callback, startLoading only shows the expiry toast. Judging by
    // this test, 2 is the most offer rows shown and 30 is the rate.
    new AdLoader(a).startLoading(null, 2, 30);
    assertEquals("List of coins for free has expire!", ShadowToast.getTextOfLatestToast());
    System.setProperty("ads.baseurl", url);
    List<CoinAd> picked = new ArrayList<>();
    AdLoader loader = new AdLoader(a);
    loader.startLoading(picked::add, 2, 30);
    // Each item's coin is the server's coin times the rate per mille. The server gives 250 in all
    // and 120 and 80 for the blocks and fishing games (see the CoinsTask test), which leaves 50
    // for Sky Racer, and 50 x 30 / 1000 = 1.5, 120 x 30 / 1000 = 3.6 and 80 x 30 / 1000 = 2.4.
    float[] coins = {1.5f, 3.6f, 2.4f};
    for (int i = 0; i < 3; i++) {
      assertEquals(coins[i], ((CoinAd) loader.items.get(i)).getCoin(), 1e-5f);
    }
    Dialog d = ShadowDialog.getLatestDialog();
    ViewGroup list = (ViewGroup) ((ViewGroup) content(d)).getChildAt(0);
    // With a limit of 2 the list has three children, two offer rows and a third that closes the
    // dialog (clicked below).
    assertEquals(3, list.getChildCount());
    ViewGroup row = (ViewGroup) list.getChildAt(0);
    // The row shows the game's name, two spaces, then the coin with a plus sign.
    assertEquals("Sky Racer  +1.5", ((TextView) row.getChildAt(1)).getText().toString());
    row.performClick();
    // A click hands that CoinAd to the callback and opens its link.
    assertSame(loader.items.get(0), picked.get(0));
    assertEquals(((CoinAd) loader.items.get(0)).getLink(), shadowOf(a).getNextStartedActivity().getDataString());
    list.getChildAt(2).performClick();
    assertFalse(d.isShowing());
  }

  // CoinsTask asks the server with and without a package list and hands back its answer
  @Test
  public void coinsTaskReturnsTheServersAnswer() throws Exception {
    String head = "key=TANK\nsub=" + AdRequest.genSubId + "\ncoin=";
    // Without a package list the server sums all offers, 250 in total. With the .free package and
    // the fishing game it sums only the offers those match, 120 + 80 = 200, and because the flag
    // is true it adds one line per matched offer.
    assertEquals(head + "250\n", new CoinsTask("TANK", null, false).execute().get());
    List<String> pkgs = Arrays.asList("com.example.blocks.free", "com.example.fishing");
    assertEquals(head + "200\ncom.example.blocks=120\ncom.example.fishing=80\n",
        new CoinsTask("TANK", pkgs, true).execute().get());
    System.setProperty("ads.baseurl", url + "none/");
    // When the request fails the task returns null instead of a body.
    assertNull(new CoinsTask("TANK", null, false).execute().get());
  }

  // the banner moves to the top or bottom and hides when asked from a plain thread
  @Test
  public void bannerMovesAndHidesFromAnyThread() throws Exception {
    new Player();
    ArrayList<View> found = new ArrayList<>();
    // The banner is found by its text "AD" anywhere under the root layout.
    HualeActivity.rootLayout.findViewsWithText(found, "AD", View.FIND_VIEWS_WITH_TEXT);
    View banner = found.get(0);
    Runnable[] asks = {AdController::showAdOnTopCenter, AdController::hideAd, AdController::showAd,
        AdController::showAdOnBottomCenter};
    // getRules holds -1 for a rule that is set and 0 for one that is not, so -1 - top[i] expects
    // the bottom rule to be the opposite of the top rule. hideAd and showAd change only visibility
    // and keep the banner on top until showAdOnBottomCenter moves it down.
    int[] top = {-1, -1, -1, 0};
    int[] visibility = {View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE};
    for (int i = 0; i < 4; i++) {
      // Each call runs on a new thread that has no looper and is joined. The checks come only
      // after a looper step, so any change the call posts to the main thread has run by then.
      Thread t = new Thread(asks[i]);
      t.start();
      t.join();
      Player.run(50);
      int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
      assertEquals(top[i], rules[RelativeLayout.ALIGN_PARENT_TOP]);
      assertEquals(-1 - top[i], rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
      assertEquals(visibility[i], banner.getVisibility());
    }
  }

  // the popup shows only with games, the best score shows, the exit prompt asks before finishing
  @Test
  public void popupExitPromptAndBestScore() {
    System.setProperty("ads.baseurl", url + "none/");
    Player p = new Player();
    AdController.showPopUp();
    // With no games to offer, showPopUp shows no dialog even after a full second of looper time.
    Player.run(1000);
    assertNull(ShadowDialog.getLatestDialog());
    System.setProperty("ads.baseurl", url);
    AdController.showPopUp();
    Player.until(() -> ShadowDialog.getLatestDialog() instanceof MoreGameDialog);
    // The .free package is not installed in this test, so the blocks game is listed here.
    assertNotNull(content(ShadowDialog.getLatestDialog()).findViewWithTag("com.example.blocks"));
    ShadowDialog.getLatestDialog().dismiss();
    AdController.submitNormalScore(900);
    // The lower 800 does not replace 900 as the best score.
    AdController.submitNormalScore(800);
    Player.tap("btn_score");
    assertEquals("Best score: 900", ShadowToast.getTextOfLatestToast());
    // Back on the activity opens the exit prompt: the negative button leaves the activity running
    // and the positive one finishes it.
    back(p.app.get());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Player.run(50);
    assertFalse(p.app.get().isFinishing());
    back(p.app.get());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Player.run(50);
    assertTrue(p.app.get().isFinishing());
  }
}
