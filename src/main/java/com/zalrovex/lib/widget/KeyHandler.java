/*
 * A single-method interface, usable as a lambda.
 */
package com.zalrovex.lib.widget;

/**
 * Handles a key for a control; true when the key is used.
 */
public interface KeyHandler {
  boolean onKeyPressed();
}
