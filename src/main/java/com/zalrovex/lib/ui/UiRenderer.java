/*
 * Collects text lines while the forms draw and draws them all in one later pass, so render must
 * run after the forms to show a frame's text in that same frame. add and render share a lock on
 * the queue. render draws each line with its own font or GameState.font, then empties the queue.
 */
package com.zalrovex.lib.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.GameState;

import java.util.ArrayList;

/**
 * The text pass: text contents queue their lines while the forms draw, and this draws them over everything with
 * their own font or the generated game font.
 */
public final class UiRenderer {
  private static final ArrayList<Object[]> lines = new ArrayList<Object[]>();

  public static void init() {
    // The launcher generates the game font on the next frame.
    GameState.fontDirty = true;
  }

  public static void add(BitmapFont font, String text, float x, float y) {
    synchronized (lines) {
      lines.add(new Object[] {font, text, x, y});
    }
  }

  public static void render(s batch) {
    synchronized (lines) {
      for (Object[] line : lines) {
        BitmapFont font = line[0] != null ? (BitmapFont) line[0] : GameState.font;
        // A line with neither font set is dropped, since the queue is cleared after the pass
        // anyway.
        if (font != null) {
          font.draw(batch, (String) line[1], (Float) line[2], (Float) line[3]);
        }
      }
      lines.clear();
    }
  }

  public static void dispose() {
    synchronized (lines) {
      lines.clear();
    }
    if (GameState.font != null) {
      GameState.font.b();
      GameState.font = null;
    }
  }
}
