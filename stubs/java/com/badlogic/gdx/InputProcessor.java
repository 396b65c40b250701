// Stand-in for the game engine's touch input listener.
package com.badlogic.gdx;

public interface InputProcessor {
  boolean touchDown(int x, int y, int pointer, int button);

  boolean touchDragged(int x, int y, int pointer);

  boolean touchUp(int x, int y, int pointer, int button);
}
