// Stand-in for the game engine's input interface.
package com.badlogic.gdx;

public interface Input {
  void setInputProcessor(InputProcessor p);
}
