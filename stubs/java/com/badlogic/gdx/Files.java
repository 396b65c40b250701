// Stand-in for the game engine's file access interface.
package com.badlogic.gdx;

public interface Files {
  /** Internal (asset) file; a trailing "/" names a folder. */
  com.badlogic.gdx.c.a b(String path);

  /** Absolute file. */
  com.badlogic.gdx.c.a c(String path);
}
