/*
 * Static state shared by the render loop, the activity and background loading: drawing objects,
 * fonts, scale factors, the active screen and assets, a short flag set, and queues for textures,
 * uploads and disposals. AppConfig.loadConfig and enablePause write the flags, while HualeActivity
 * and HualeLauncher test them to choose splash, payment, pause and shortcut behaviour.
 * HualeLauncher.b drains the pixmap, upload and dispose queues on the render thread while holding
 * the pixmaps or disposeLock monitor, and it rebuilds font from fontCharset when fontDirty is set.
 */
package com.zalrovex.lib;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.c;
import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.a;
import com.badlogic.gdx.utils.p;
import com.zalrovex.lib.asset.Assets;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.widget.FormScript;
import com.zalrovex.lib.game.TweenFactory;
import com.zalrovex.lib.helper.LocaleHelper;
import com.zalrovex.lib.helper.Utils;

public final class GameState{
  public static s spriteBatch;

  public static c fontGenerator;
  public static BitmapFont font;
  public static ShapeRenderer shapeRenderer;
  
  public static float scaleX;
  public static float scaleY;

  public static FormScript screen;
  public static Assets assets;
  /** The tween library is not thread-safe and a level's thread starts tweens, so tweens start and update holding this lock. */
  public static final TweenManager tweenManager = TweenFactory.createManager();

  public static final p textures = new p();
  public static final p pixmaps = new p();
  public static final p disposeLock = new p();
  public static final a uploadables = new a();
  public static final a disposables = new a();
  public static final p fontMap = new p(5);

  public static String fontCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?' .,;:()[]{}<>|/@\\^$-%+=#_&~*\u00a1\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8\u00a9\u00aa\u00ab\u00ac\u00ad\u00ae\u00af\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b7\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00be\u00bf";
  public static boolean fontDirty = false;
  public static boolean useFallbackFont = false;
  /**
   * Starts at 513 (bit 0 for splash, plus bit 9). loadConfig then sets or clears bits 0 to 5, 7, 8
   * and 10, while bit 6 changes only through enablePause and clearPause.
   */
  private static short flags = 1 << 0 | 1 << 9;
  public static String pauseFormName = "pause";

  public static final void setFlags(int flag){
    flags |= flag;
  }

  public static final void clearFlags(int flag){
    flags &= ~flag;
  }

  /**
   * True when any bit of the mask is on, so hasFlag(30), which covers bits 1 to 4, passes if just
   * one of them is set.
   */
  public static final boolean hasFlag(int flag){
    return (flags & flag) != 0;
  }

  /**
   * Bit 6 makes HualeActivity.onPause show the pause form; only the first argument is used, and
   * calling with none restores the name "pause".
   */
  public static final void enablePause(String ... s) {
    setFlags(1 << 6);
    if (s.length > 0) {
      pauseFormName = s[0];
    } else {
      pauseFormName = "pause";
    }
  }

  public static final void clearPause(){
    clearFlags(1 << 6);
  }

  public static final void showPauseForm(){
    FormManager.show(null, pauseFormName);
  }

  public static final void resumeGame(){
    showPauseForm();
    HualeLauncher.listener.onGameResume();
  }

  public static void startLoader(){
    LoaderThread l = new LoaderThread();
    l.start();
  }

  public static void beginRender(s batch){
    batch.e();
    batch.c();
    com.badlogic.gdx.scenes.scene2d.utils.a.a();
    batch.a();
  }

  public static void beginClip(s batch,float x,float y,float width,float height) {
    batch.c();
    batch.a();
    g scissors = new g();
    g clipBounds = new g(x, Utils.flipY(y, height), width, height);
    com.badlogic.gdx.scenes.scene2d.utils.a.a(HualeLauncher.viewport, batch.f(), clipBounds, scissors);
    if (!com.badlogic.gdx.scenes.scene2d.utils.a.a(scissors)) {
      throw new RuntimeException("oh, no! clip is invalid that x " + x + " y " + y + " width " + width + " height " + height + " bounds " + clipBounds.toString() + " scissors " + scissors.toString());
    }
  }


  public static final void enableBlend() {
    c_2.g.glEnable(3042);
    c_2.g.glBlendFunc(770, 771);
  }


  public static void loadFonts() {
    for (com.badlogic.gdx.c.a f : c_2.e.b("font/").c()) {
      if (f.h().length() == 0) {
        fontMap.a(f.g(), new BitmapFont(f));
      }
    }
    // Without the fallback face, useFallbackFont is set for every language except "en", which
    // makes HualeActivity.showPrompt post its alert.
    if (c_2.e.c("/system/fonts/DroidSansFallback.ttf").d()) {
      fontGenerator = new c(c_2.e.c("/system/fonts/DroidSansFallback.ttf"));
    } else {
      fontGenerator = new c(c_2.e.c("/system/fonts/DroidSans.ttf"));
      useFallbackFont = !LocaleHelper.language.equals("en");
    }
  }

}
