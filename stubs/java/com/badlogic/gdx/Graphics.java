// Stand-in for the game engine's graphics interface: screen size and frame time.
package com.badlogic.gdx;

public interface Graphics {
  /** Width in pixels. */
  int c();

  /** Height in pixels. */
  int d();

  /** Seconds since the previous frame. */
  float e();
}
