/*
 * Base class for the game script, with empty hooks the game overrides. onClick finds the form that
 * holds the pressed control and records both in the protected fields. It then runs, in this order
 * of priority, a nonzero command, the rate or more call, or opening another form.
 */
package com.zalrovex.lib.widget;

import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.form.FormManager;

/**
 * The game's script: builds its own widget types, hears about each form shown and handles the commands of the
 * controls the player presses.
 */
public class FormScript {
  /** The form of the control that sent the command being handled, and that control. */
  protected Control currentForm;
  protected Control sourceWidget;

  /** A control of the game's own type, or null for the framework's. */
  public Control createWidget(Control parent, String type) {
    return null;
  }

  public void onFormShown(Control form) {
  }

  protected boolean onCommand(byte command) {
    return false;
  }

  public void onRateClick() {
  }

  public void onMoreClick() {
  }

  /** Runs the command or framework action of a control the player pressed and released. */
  public final void onClick(Control source) {
    Control form = source;
    // The walk stops at the first Form or at the root, so currentForm can be a plain Control when
    // no Form is above the source.
    while (!(form instanceof Form) && form.parent != null) {
      form = form.parent;
    }
    currentForm = form;
    sourceWidget = source;
    if (source.command != 0) {
      onCommand(source.command);
    } else if ("call:rate".equals(source.action)) {
      onRateClick();
    } else if ("call:more".equals(source.action)) {
      onMoreClick();
    } else if (source.action != null && source.action.startsWith("open:")) {
      // A form opened by name gets no type, so build makes its root a plain Form.
      FormManager.show(null, source.action.substring(5));
    }
  }
}
