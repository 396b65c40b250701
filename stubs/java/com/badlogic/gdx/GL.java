// Stand-in for the game engine's OpenGL interface; the implementation does nothing.
package com.badlogic.gdx;

public interface GL {
  void glEnable(int cap);

  void glBlendFunc(int sfactor, int dfactor);

  void glClearColor(float r, float g, float b, float a);

  void glClear(int mask);

  int glGetError();
}
