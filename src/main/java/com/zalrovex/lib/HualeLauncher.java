/*
 * Drives the game on the libGDX side. a() builds the viewport, sprite batch, scale factors, fonts,
 * loader thread and form system, then shows the splash or main form. b() first finishes queued
 * texture uploads, disposals and font rebuilds, then clears the screen, advances tweens and draws
 * forms and UI. a(int, int) recomputes scale, c() releases textures and UI resources, and
 * applyConfig, called from HualeActivity.startGame, fills AppConfig before the helpers initialise.
 */
package com.zalrovex.lib;

import com.badlogic.gdx.Application$ApplicationType;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture$TextureFilter;
import com.badlogic.gdx.graphics.c;
import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.utils.d;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.helper.LocaleHelper;
import com.zalrovex.lib.helper.PaymentHelper;
import com.zalrovex.lib.helper.ResourceHelper;
import com.zalrovex.lib.helper.SystemHelper;
import com.zalrovex.lib.ui.UiRenderer;
import com.zalrovex.lib.upload.Uploadable;

import java.lang.reflect.Field;

public final class HualeLauncher implements com.badlogic.gdx.a_2{
  c renderCache;
  /**
   * Static although the constructor sets it, so the most recently built launcher's listener is the
   * one that a() and GameState.resumeGame notify.
   */
  public static LifecycleListener listener;
  public static i viewport;

  private Class activityClass;

  public HualeLauncher(Class activityClass,LifecycleListener listener) {
    this.renderCache = new c();
    this.activityClass = activityClass;
    this.listener = listener;
  }

  @Override
  public final void a() {
    viewport = new i(AppConfig.CONF_SCREEN_WIDTH,AppConfig.CONF_SCREEN_HEIGHT);
    (viewport.a).a(AppConfig.CONF_SCREEN_WIDTH / 2, AppConfig.CONF_SCREEN_HEIGHT / 2, 0.0F);
    viewport.a();
    GameState.spriteBatch = new s();
    GameState.spriteBatch.a(viewport.f);
    GameState.spriteBatch.a(771);

    computeScale(c_2.b.c(), c_2.b.d());

    listener.onScreenReady();

    GameState.loadFonts();
    GameState.startLoader();
    GameState.shapeRenderer = new ShapeRenderer();

    FormManager.init();
    UiRenderer.init();
    // Bit 0 is on by default and cleared only when the "splash" key is false, which skips straight
    // to the main form.
    if (GameState.hasFlag(1 << 0)) {
      FormManager.show("Splash", AppConfig.CONF_SPLASH_FORM_NAME);
    } else {
      FormManager.show(null, AppConfig.CONF_MAIN_FORM_NAME);
    }
  }

  @Override
  public final void b() {

    // turn pixmaps loaded in the background into textures on the GL thread
    if (GameState.uploadables.b > 0) {
      c_2.a.b("DEBUG", "start upload texture...");
      // Held for the whole pass so that a thread filling pixmaps or uploadables under the same
      // lock cannot change them mid-iteration; the uploadables run only after the pixmap loop.
      synchronized(GameState.pixmaps){
        for (String key : (Iterable<String>) GameState.pixmaps.d()) {
          Pixmap pixmap = (Pixmap) GameState.pixmaps.a(key);
          if (!GameState.textures.c(key)) {
            Texture texture = new Texture(pixmap);
            texture.a(Texture$TextureFilter.Linear, Texture$TextureFilter.Linear);
            GameState.textures.a(key, texture);
          }
          pixmap.b();
        }
        GameState.pixmaps.a();
        for(Uploadable uploadable : (Iterable<Uploadable>) GameState.uploadables){
          uploadable.upload();
        }
        GameState.uploadables.d();
      }
      c_2.a.b("DEBUG", "end upload texture...");
    }

    if (GameState.disposables.b > 0) {
      c_2.a.b("DEBUG", "start dispose...");
      synchronized (GameState.disposeLock) {
        for (d object : (Iterable<d>) GameState.disposables) {
          object.b();
        }
        GameState.disposables.d();
      }
      c_2.a.b("DEBUG", "end dispose...");
    }

    if(GameState.fontDirty){
      c_2.a.b("DEBUG", "start generate font" );
      // Cleared before rebuilding, so one request produces one rebuild; the new font comes from
      // the generator chosen in GameState.loadFonts.
      GameState.fontDirty = false;
      if(GameState.font != null){
        GameState.font.b();
      }
      if(GameState.fontCharset != null && GameState.fontCharset.length()>0){
        GameState.font = GameState.fontGenerator.a(GameState.fontCharset);
      }
      c_2.a.b("DEBUG", "end generate font " + GameState.fontCharset);
    }


    c_2.g.glClearColor(0,0,0,0);
    // Clears the colour and depth buffers (16384 and 256) to transparent black.
    c_2.g.glClear(16384 | 256);

    synchronized (GameState.tweenManager) {
      GameState.tweenManager.update(c_2.b.e());
    }

    
    // Forms and UI are drawn in two separate batch passes, with the UI pass second so it lands on
    // top.
    GameState.spriteBatch.a();
    FormManager.render(GameState.spriteBatch);
    GameState.spriteBatch.c();

    GameState.spriteBatch.a();
    UiRenderer.render(GameState.spriteBatch);
    GameState.spriteBatch.c();

    renderCache.a();

    int p;
    // Drains every pending GL error code and logs each, so errors from this call do not show up in
    // the next one.
    while ((p = c_2.g.glGetError()) != 0) {
      c_2.a.b("error", "code " + p);
    }
  }

  @Override
  public final void a(int width, int height) {
    computeScale(width, height);
  }
  /**
   * Only on Android, the reported size is swapped to match the configured orientation before
   * dividing. Example: a 480x800 portrait config with a 1280x720 report becomes 720x1280, giving
   * scaleX 480/720 ≈ 0.667 and scaleY 800/1280 = 0.625. On other platforms the size is used as
   * given.
   */
  private static void computeScale(int width,int height){
    // on Android, swap the size so it matches the configured orientation
    if(c_2.a.d_() == Application$ApplicationType.Android){
      if(AppConfig.CONF_SCREEN_WIDTH< AppConfig.CONF_SCREEN_HEIGHT){
        if (width > height) {
          int tmp = width;
          width = height;
          height = tmp;
        }
      }else{
        if (width < height) {
          int tmp = width;
          width = height;
          height = tmp;
        }
      }
    }
    GameState.scaleX = (float)AppConfig.CONF_SCREEN_WIDTH / width;
    GameState.scaleY = (float)AppConfig.CONF_SCREEN_HEIGHT / height;
  }

  @Override
  public final void c() {
    c_2.a.b("HualeLauncher", "dispose");
    for (Texture texture : (Iterable<Texture>) GameState.textures.c()) {
      texture.b();
    }
    GameState.textures.a();
    GameState.disposeLock.a();
    UiRenderer.dispose();
  }

  /**
   * The activity class needs an accessible no-argument constructor, since a throwaway instance
   * supplies the CONF_ values. If that fails, the error is printed and the CONF_ fields keep their
   * defaults, such as 0 for the size and "splash" and "main" for the form names.
   * AppConfig.loadConfig and the helper inits still run, in that order.
   */
  public final void applyConfig(){
    try{
      AppConfig config = new AppConfig();
      Object activity = this.activityClass.newInstance();
      // copy every CONF_ field from the given class into AppConfig
      for (Field field : AppConfig.class.getDeclaredFields()) {
        try {
          if (field.getName().startsWith("CONF_")){
            // Only fields declared directly on activityClass are found. A field that can't be read
            // or has the wrong type is logged and skipped, and the later fields are still copied.
            field.set(config, this.activityClass.getDeclaredField(field.getName()).get(activity));
          }
          } catch (NoSuchFieldException e) {
            c_2.a.b("HualeLauncher::setConfig",this.activityClass.getName() + " has no field: " + field.getName());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            c_2.a.b("HualeLauncher::setConfig", "cannot copy " + field.getName() + ": " + e);
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    AppConfig.loadConfig();

    LocaleHelper.init();
    ResourceHelper.init();
    SystemHelper.init();
    PaymentHelper.init();
  }
}
