/*
 * Records a frame's key and decoded size. On the render thread, upload sets its texture from
 * GameState.textures by that key. draw does nothing until then, and afterwards always draws at the
 * recorded width and height.
 */
package com.zalrovex.lib.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.upload.Uploadable;

/**
 * One image of a resource. Its size is known once decoded; its texture arrives on the render thread.
 */
public final class Frame implements Uploadable {
  private final String key;
  private final int width;
  private final int height;
  private Texture texture;

  public Frame(String key, int width, int height) {
    this.key = key;
    this.width = width;
    this.height = height;
  }

  @Override
  public void upload() {
    texture = (Texture) GameState.textures.a(key);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void draw(s batch, float x, float y) {
    if (texture != null) {
      batch.draw(texture, x, y, width, height);
    }
  }
}
