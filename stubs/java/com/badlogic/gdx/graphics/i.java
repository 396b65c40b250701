// Stand-in for the game engine's orthographic camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class i {
  private final float width, height;
  /** Position. */
  public final Vector3 a = new Vector3();
  /** Combined projection and view. */
  public final Matrix4 f = new Matrix4();

  public i(float viewportWidth, float viewportHeight) {
    width = viewportWidth;
    height = viewportHeight;
  }

  /** Update: orthographic projection of the viewport around the position, z from -1 to 1. */
  public void a() {
    // Zoom, direction and the near/far planes are not used, unlike libGDX's OrthographicCamera.
    float[] m = f.val;
    java.util.Arrays.fill(m, 0);
    m[0] = 2 / width;
    m[5] = 2 / height;
    m[10] = -1;
    m[12] = -2 * a.x / width;
    m[13] = -2 * a.y / height;
    m[14] = a.z;
    m[15] = 1;
  }
}
