// Stand-in for the game engine's Android backend: a plain View, a 16 ms render loop on the main
// looper, touch input and asset/absolute files; GL does nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application$ApplicationType;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.GL;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.a_2;
import com.badlogic.gdx.c_2;

public class AndroidApplication extends Activity implements Application, Graphics, Input, Files, GL {
  private final Handler loop = new Handler(Looper.getMainLooper());
  private Context context;
  private a_2 listener;
  private View view;
  private InputProcessor input;
  private long lastFrame;
  private float delta;

  private final Runnable frame = new Runnable() {
    @Override
    public void run() {
      long now = SystemClock.uptimeMillis();
      delta = (now - lastFrame) / 1000f;
      lastFrame = now;
      // The next frame is posted before render runs, every 16 ms on the main looper, so frames
      // happen only while a test advances that looper. libGDX's own Android backend renders on a
      // separate GL thread.
      loop.postDelayed(this, 16);
      listener.b();
    }
  };

  /** Starts the game on the main looper and returns its view. */
  public View a(a_2 listener, a config) {
    this.listener = listener;
    context = this;
    c_2.a = this;
    c_2.b = this;
    c_2.d = this;
    c_2.e = this;
    c_2.g = this;
    view = new GameView(this);
    loop.post(() -> {
      listener.a();
      listener.a(c(), d());
      lastFrame = SystemClock.uptimeMillis();
      loop.post(frame);
    });
    return view;
  }

  @Override
  protected void onDestroy() {
    loop.removeCallbacksAndMessages(null);
    if (listener != null) {
      a_2 l = listener;
      listener = null;
      l.c();
    }
    super.onDestroy();
  }

  @Override
  public void b(String tag, String message) {
    Log.i(tag, message);
  }

  @Override
  public Application$ApplicationType d_() {
    return Application$ApplicationType.Android;
  }

  @Override
  public int c() {
    return view != null && view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  public int d() {
    return view != null && view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
  }

  @Override
  public float e() {
    return delta;
  }

  @Override
  public void setInputProcessor(InputProcessor p) {
    input = p;
  }

  @Override
  public com.badlogic.gdx.c.a b(String path) {
    return new com.badlogic.gdx.c.a(path, context.getAssets());
  }

  @Override
  public com.badlogic.gdx.c.a c(String path) {
    return new com.badlogic.gdx.c.a(path, null);
  }

  @Override
  public void glEnable(int cap) {
  }

  @Override
  public void glBlendFunc(int sfactor, int dfactor) {
  }

  @Override
  public void glClearColor(float r, float g, float b, float a) {
  }

  @Override
  public void glClear(int mask) {
  }

  @Override
  public int glGetError() {
    // All GL calls here do nothing and glGetError always returns 0, so nothing is drawn. libGDX
    // passes these calls to OpenGL ES.
    return 0;
  }

  final class GameView extends View {
    GameView(Context context) {
      super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      loop.post(() -> {
        if (listener != null) {
          listener.a(w, h);
        }
      });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      InputProcessor p = input;
      if (p == null) {
        return false;
      }
      int i = ev.getActionIndex();
      switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
          p.touchDown((int) ev.getX(i), (int) ev.getY(i), ev.getPointerId(i), 0);
          break;
        case MotionEvent.ACTION_MOVE:
          for (int j = 0; j < ev.getPointerCount(); j++) {
            p.touchDragged((int) ev.getX(j), (int) ev.getY(j), ev.getPointerId(j));
          }
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_CANCEL:
          p.touchUp((int) ev.getX(i), (int) ev.getY(i), ev.getPointerId(i), 0);
          break;
      }
      return true;
    }
  }
}
