/*
 * A control tree that FormManager shows, with its own touch routing. touchDown makes the control
 * under the point the focus and marks it pressed, drags go to that focus, and touchUp clears the
 * focus before passing on the release. start calls GameState.screen.onFormShown, then onLoad, open
 * and onShow, in that order.
 */
package com.zalrovex.lib.form;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * A screen or dialog loaded from form/NAME. FormManager opens it and routes the touches of the top form to it.
 */
public class Form extends Control {
  /**
   * FormManager sets this as the form enters or leaves its list.
   */
  boolean showing;

  public Form(Control parent) {
    super(parent);
  }

  /** The arguments the opener passed. */
  public void open(Object... args) {
  }

  public void onShow() {
  }

  public boolean isShowing() {
    return showing;
  }

  /** Lets the script bring the widgets up to date again. */
  public void refresh() {
    GameState.screen.onFormShown(this);
  }

  final void start(Object[] args) {
    GameState.screen.onFormShown(this);
    onLoad();
    open(args);
    onShow();
  }

  public boolean touchDown(float x, float y, int pointer, int button) {
    focus = touchDown(x, y);
    if (focus != null) {
      focus.setPressed(true);
    }
    return focus != null;
  }

  public boolean touchDragged(float x, float y, int pointer) {
    return focus != null && focus.touchDragged(x, y);
  }

  public boolean touchUp(int x, int y, int pointer, int button) {
    Control target = focus;
    // Focus is cleared before delivery, so the gesture ends even when the release is not consumed.
    focus = null;
    return target != null && target.touchUp(x, y);
  }
}
