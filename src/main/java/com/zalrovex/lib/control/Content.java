/*
 * Base for what a Control draws: subclasses draw at a position and copy themselves, so each
 * control owns its content; alpha starts fully opaque.
 */
package com.zalrovex.lib.control;

import com.badlogic.gdx.graphics.g2d.s;

/**
 * What a control shows: an image animation or a text. Each control holds its own copy.
 */
public abstract class Content {
  public float alpha = 1.0F;

  /**
   * Draws at (x, y) and returns true when an animation has just run through its last frame.
   */
  public abstract boolean draw(s batch, float x, float y);

  public abstract Content copy();
}
