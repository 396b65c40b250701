/*
 * A one-method event handler that hands a boolean result back to its caller.
 */
package com.zalrovex.lib.scene;

/**
 * Called when a control raises the event it was registered for.
 */
public interface Callback {
  boolean onEvent();
}
