// Stand-in for the game engine's texture: keeps the size only.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.d;

public class Texture implements d {
  private final int width, height;
  boolean disposed;

  /**
   * Keeps only the size, where libGDX uploads the pixels to the GPU.
   */
  public Texture(Pixmap p) {
    width = p.getWidth();
    height = p.getHeight();
  }

  /** Sets the min and mag filters; does nothing. */
  public void a(Texture$TextureFilter min, Texture$TextureFilter mag) {
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public void b() {
    disposed = true;
  }
}
