// Stand-in for the game engine's easing equations: wraps a universal-tween-engine TweenEquation.
package aurelienribon.tweenengine.a;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

public class e {
  public static final e a = new e(Linear.INOUT);
  public static final e b = new e(Quad.OUT);
  public static final e c = new e(Quad.IN);

  public final TweenEquation equation;

  private e(TweenEquation equation) {
    this.equation = equation;
  }
}
