// Stand-in for the game engine's sprite batch: begin/end/flush bookkeeping; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class s {
  private final Matrix4 transform = new Matrix4();
  private boolean drawing;

  public s() {
  }

  /** Begin. */
  public void a() {
    if (drawing) {
      throw new IllegalStateException("end must be called before begin");
    }
    drawing = true;
  }

  /** End. */
  public void c() {
    if (!drawing) {
      throw new IllegalStateException("begin must be called before end");
    }
    drawing = false;
  }

  /** Flush. */
  public void e() {
  }

  /** Transform matrix. */
  public Matrix4 f() {
    return transform;
  }

  /** Sets the projection matrix; does nothing. */
  public void a(Matrix4 projection) {
  }

  /** Sets the blend destination function; does nothing. */
  public void a(int blendDstFunc) {
  }

  /**
   * Draws nothing, and setColor keeps no tint, where libGDX queues the quad with the current
   * color.
   */
  public void draw(Texture t, float x, float y, float width, float height) {
  }

  public void setColor(float r, float g, float b, float a) {
  }
}
