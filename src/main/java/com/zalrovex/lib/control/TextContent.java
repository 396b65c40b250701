/*
 * Holds one line of text and an optional font, and queues both with UiRenderer each time it is
 * drawn. setText strips a leading "{i:...}" prefix and takes the font from the first field of that
 * prefix. copy shares the same text and font.
 */
package com.zalrovex.lib.control;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.ui.UiRenderer;

/**
 * A line of text. A "{i:FONT:a:b}" prefix picks FONT from GameState.fontMap; otherwise the generated game font
 * draws it.
 */
public final class TextContent extends Content {
  private String text = "";
  public BitmapFont font;

  public void setText(String text) {
    // The font is reset first, so text without a prefix falls back to the game font even if an
    // earlier text had one.
    font = null;
    if (text.startsWith("{i:") && text.indexOf('}') > 0) {
      // For "{i:big:1:2}Hi" the key passed is "big" and the stored text is "Hi".
      font = (BitmapFont) GameState.fontMap.a(text.substring(3, text.indexOf('}')).split(":")[0]);
      text = text.substring(text.indexOf('}') + 1);
    }
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public boolean draw(s batch, float x, float y) {
    UiRenderer.add(font, text, x, y);
    return false;
  }

  @Override
  public Content copy() {
    TextContent copy = new TextContent();
    copy.text = text;
    copy.font = font;
    return copy;
  }
}
