// Stand-in for the game engine's tween: wraps one universal-tween-engine Tween. All library calls
// share one lock, since game threads start tweens while the main thread updates.
package aurelienribon.tweenengine;

public class g {
  static final Object LOCK = new Object();

  private Tween tween;
  private k callback;
  private boolean complete;

  private g(Tween tween) {
    this.tween = tween;
    // The library pools tweens: once complete, drop the reference so d() cannot kill a reused one.
    tween.setCallback((type, source) -> {
      this.tween = null;
      complete = true;
      if (callback != null) {
        callback.a();
      }
    });
  }

  /** Tween.to. */
  public static g a(Object target, int tweenType, float seconds) {
    synchronized (LOCK) {
      return new g(Tween.to(target, tweenType, seconds));
    }
  }

  /** Two-value target. */
  public g a(float x, float y) {
    synchronized (LOCK) {
      if (tween != null) {
        tween.target(x, y);
      }
    }
    return this;
  }

  public g target(float v) {
    synchronized (LOCK) {
      if (tween != null) {
        tween.target(v);
      }
    }
    return this;
  }

  /** Ease. */
  public g a(aurelienribon.tweenengine.a.e easing) {
    synchronized (LOCK) {
      if (tween != null) {
        tween.ease(easing.equation);
      }
    }
    return this;
  }

  /** Start on the manager. */
  public g a(m manager) {
    synchronized (LOCK) {
      if (tween != null) {
        tween.start(manager.manager);
      }
    }
    return this;
  }

  /** Completion callback; may be set after start, and runs at once if the tween already completed. */
  public g a(k callback) {
    synchronized (LOCK) {
      this.callback = callback;
      if (!complete) {
        return this;
      }
    }
    callback.a();
    return this;
  }

  /** Kill. */
  public void d() {
    synchronized (LOCK) {
      if (tween != null) {
        tween.kill();
        tween = null;
      }
    }
  }
}
