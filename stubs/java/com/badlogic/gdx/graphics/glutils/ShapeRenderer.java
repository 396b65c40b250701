// Stand-in for the game engine's shape renderer.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.utils.d;

public class ShapeRenderer implements d {
  public ShapeRenderer() {
  }

  @Override
  public void b() {
  }
}
