// Stand-in for the game engine's disposable interface.
package com.badlogic.gdx.utils;

public interface d {
  /** Dispose. */
  void b();
}
