// Stand-in for the game engine's tween callback interface (adapter over universal-tween-engine).
package aurelienribon.tweenengine;

public interface k {
  /** Called on completion. */
  void a();
}
