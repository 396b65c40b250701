// Stand-in for the game engine's rectangle.
package com.badlogic.gdx.math;

public class g {
  public float x, y, width, height;

  public g() {
  }

  public g(float x, float y, float width, float height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  @Override
  public String toString() {
    return "[" + x + "," + y + "," + width + "," + height + "]";
  }
}
