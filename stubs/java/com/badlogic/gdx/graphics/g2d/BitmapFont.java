// Stand-in for the game engine's bitmap font; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.d;

public class BitmapFont implements d {
  /**
   * Reads nothing, where libGDX parses the font file.
   */
  public BitmapFont(com.badlogic.gdx.c.a file) {
  }

  @Override
  public void b() {
  }

  public void draw(s batch, CharSequence text, float x, float y) {
  }
}
