// Stand-in for the game engine's tween manager: wraps a universal-tween-engine TweenManager.
package aurelienribon.tweenengine;

public class m {
  final TweenManager manager = new TweenManager();

  public m() {
  }

  /** Update; completion callbacks run here, on this thread. */
  public void a(float delta) {
    synchronized (g.LOCK) {
      manager.update(delta);
    }
  }
}
