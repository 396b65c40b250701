// Stand-in for the game engine's application listener.
package com.badlogic.gdx;

public interface a_2 {
  /** Create. */
  void a();

  /** Resize. */
  void a(int width, int height);

  /** Render. */
  void b();

  /** Dispose. */
  void c();
}
