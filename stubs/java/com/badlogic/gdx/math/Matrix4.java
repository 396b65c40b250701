// Stand-in for the game engine's 4x4 matrix (column major, identity by default).
package com.badlogic.gdx.math;

public class Matrix4 {
  public final float[] val = new float[16];

  public Matrix4() {
    val[0] = val[5] = val[10] = val[15] = 1;
  }
}
