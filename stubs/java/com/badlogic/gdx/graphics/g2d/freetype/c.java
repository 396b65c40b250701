// Stand-in for the game engine's FreeType font generator; the font file is not read.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class c {
  private final com.badlogic.gdx.c.a file;

  public c(com.badlogic.gdx.c.a fontFile) {
    file = fontFile;
  }

  /** Generates a font for the given characters. */
  public BitmapFont a(String charset) {
    // The charset is ignored, while libGDX rasterizes those glyphs.
    return new BitmapFont(file);
  }
}
