/*
 * Forms a tree of display objects. draw walks it parent first and adds each parent's position to
 * its children's. touchDown searches it from the topmost child down and returns the touchable
 * control that was hit, and touchUp on a pressed control sends it to GameState.screen.onClick.
 * Each control keeps key handlers and event callbacks in maps keyed by number, and copyFrom copies
 * one control's settings into another.
 */
package com.zalrovex.lib.control;

import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.utils.a;
import com.badlogic.gdx.utils.p;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.scene.Callback;
import com.zalrovex.lib.widget.KeyHandler;

/**
 * The one display object: form widgets, forms and game sprites. Positions are relative to the parent, y grows
 * downwards; the constructor only records the parent, addChild links a child in.
 */
public class Control {
  public float x, y, width, height;
  public int id;
  public String tag;
  public Control parent;
  public Content content;
  /**
   * Children draw in index order, so later children draw on top and are hit-tested first.
   */
  public final a children = new a();
  public Control focus;
  /** Command sent to the script on release, or 0; action names a framework action instead ("open:NAME", "call:rate"). */
  public byte command;
  public String action;
  public float alpha = 1.0F, scaleX = 1.0F, scaleY = 1.0F, pivotX, pivotY, rotation;
  protected boolean visible = true, touchable, enabled = true, pressed;
  private final p keyHandlers = new p();
  private final p listeners = new p();

  public Control(Control parent) {
    this.parent = parent;
  }

  public float getX() {
    return x;
  }

  public void setLocation(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setContent(Content content) {
    this.content = content;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setTouchable(boolean touchable) {
    this.touchable = touchable;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
    // A container that took the touch passes the press on to the child it focused.
    if (focus != null && focus != this) {
      focus.setPressed(pressed);
    }
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  public void setTransform(float pivotX, float pivotY, float scaleX, float scaleY) {
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public void setRotation(float pivotX, float pivotY, float degrees) {
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    this.rotation = degrees;
  }

  public void addChild(Control child) {
    children.add(child);
    child.parent = this;
  }

  public void removeChild(Control child) {
    // removeChild leaves the child's parent field unchanged.
    children.remove(child);
  }

  /** Copies bounds, behaviour and a content of its own; not the name or the children. */
  public void copyFrom(Control other) {
    copyBounds(other);
    id = other.id;
    command = other.command;
    action = other.action;
    visible = other.visible;
    touchable = other.touchable;
    enabled = other.enabled;
    alpha = other.alpha;
    // The content is copied through Content.copy, so the two controls never share animation state;
    // a null content stays null.
    content = other.content == null ? null : other.content.copy();
  }

  public void copyBounds(Control other) {
    x = other.x;
    y = other.y;
    width = other.width;
    height = other.height;
  }

  /** The first control below this one, depth first, with the given name. */
  public Control find(String name) {
    for (int i = 0; i < children.b; i++) {
      Control child = (Control) children.a(i);
      // The search goes depth first in child order, so a match deep under an earlier child wins
      // over a direct child later in the list.
      Control found = name.equals(child.tag) ? child : child.find(name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public void setKeyHandler(int keyCode, KeyHandler handler) {
    keyHandlers.a(keyCode, handler);
  }

  /** Runs the handler for the key; false when there is none. */
  public boolean onKey(int keyCode) {
    KeyHandler handler = (KeyHandler) keyHandlers.a(keyCode);
    // A handler that returns false makes onKey return false, the same as having no handler.
    return handler != null && handler.onKeyPressed();
  }

  /** Event 2 is raised when the content's animation has run through its last frame. */
  public void setListener(int event, Callback callback) {
    listeners.a(event, callback);
  }

  /** 1 sets the text, 2 plays (1) or stops (0) the animation, 4 sets its seconds per frame. */
  public void setProperty(byte kind, Object[] args) {
    switch (kind) {
      case 1:
        ((TextContent) content).setText(String.valueOf(args[0]));
        break;
      case 2:
        ((AnimatedContent) content).setAction((byte) 2, new short[] {((Number) args[0]).shortValue()});
        break;
      case 4:
        ((AnimatedContent) content).frameTime = ((Number) args[0]).floatValue();
        break;
    }
  }

  protected void onLoad() {
  }

  /** Runs each child's onLoad after its own children's. */
  public final void loadChildren() {
    for (int i = 0; i < children.b; i++) {
      Control child = (Control) children.a(i);
      // A child's whole subtree finishes loading before the child's own onLoad runs; this
      // control's own onLoad is left to its parent's loop.
      child.loadChildren();
      child.onLoad();
    }
  }

  public void draw(s batch) {
    draw(batch, x, y);
  }

  /** Draws the content at (ax, ay) and the children offset from there by their own positions. */
  public void draw(s batch, float ax, float ay) {
    if (!visible) {
      return;
    }
    // The event 2 callback runs once for each wrap the content reports, before the children are
    // drawn.
    if (content != null && content.draw(batch, ax, ay)) {
      Callback callback = (Callback) listeners.a(2);
      if (callback != null) {
        callback.onEvent();
      }
    }
    for (int i = 0; i < children.b; i++) {
      Control child = (Control) children.a(i);
      // A parent drawn at (10, 20) with a child at (5, 5) draws that child at (15, 25).
      child.draw(batch, ax + child.x, ay + child.y);
    }
  }

  /**
   * (x, y) is in the parent's space and inside this control. Returns the touchable control hit, topmost child
   * first, or null.
   */
  public Control touchDown(float x, float y) {
    // The point is made local to this control, so children, whose x and y are relative to it, can
    // be tested directly.
    float lx = x - this.x;
    float ly = y - this.y;
    for (int i = children.b - 1; i >= 0; i--) {
      Control child = (Control) children.a(i);
      // Edges count as inside, and invisible children are skipped with their whole subtrees. A
      // child that is hit but has nothing touchable in it lets the search go on to lower children
      // and finally to this control.
      if (child.visible && lx >= child.x && ly >= child.y && lx <= child.x + child.width && ly <= child.y + child.height) {
        Control hit = child.touchDown(lx, ly);
        if (hit != null) {
          return hit;
        }
      }
    }
    return touchable && enabled ? this : null;
  }

  public boolean touchDragged(float x, float y) {
    return false;
  }

  /** A pressed control runs its command or action through the script. */
  public boolean touchUp(float x, float y) {
    if (!pressed) {
      return false;
    }
    // pressed is cleared first, so a second touchUp without a new press returns false.
    setPressed(false);
    GameState.screen.onClick(this);
    return true;
  }
}
