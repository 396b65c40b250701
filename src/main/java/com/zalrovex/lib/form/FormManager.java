/*
 * Keeps the stack of open forms, builds each one from a text description in the assets, and feeds
 * it input. init installs an input processor that scales screen coordinates and hands them to the
 * top form. render draws every form from bottom to top. openForm builds a form, pushes it, marks
 * it showing and starts it; back and closeForm pop forms, and FormScript opens forms by name
 * through show.
 */
package com.zalrovex.lib.form;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.HualeLauncher;
import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.util.Assets;

import java.util.ArrayList;

/**
 * The open forms, bottom to top. Only the top form gets touches. Calls from other threads run on the main looper.
 */
public final class FormManager {
  /**
   * Index 0 is the bottom form and the last index is the top one that getCurrent returns.
   */
  private static final ArrayList<Form> forms = new ArrayList<Form>();

  public static void init() {
    forms.clear();
    // Screen coordinates are multiplied by GameState.scaleX and scaleY before a form sees them.
    // With no form open, every event is reported as not handled.
    c_2.d.setInputProcessor(new InputProcessor() {
      @Override
      public boolean touchDown(int x, int y, int pointer, int button) {
        Form top = getCurrent();
        return top != null && top.touchDown(x * GameState.scaleX, y * GameState.scaleY, pointer, button);
      }

      @Override
      public boolean touchDragged(int x, int y, int pointer) {
        Form top = getCurrent();
        return top != null && top.touchDragged(x * GameState.scaleX, y * GameState.scaleY, pointer);
      }

      @Override
      public boolean touchUp(int x, int y, int pointer, int button) {
        Form top = getCurrent();
        // touchUp truncates the scaled point to an int, so x 101 at a scale of 0.5 arrives as 50.
        return top != null && top.touchUp((int) (x * GameState.scaleX), (int) (y * GameState.scaleY), pointer, button);
      }
    });
  }

  public static void render(s batch) {
    // A copy is iterated so that a form that opens or closes forms while drawing cannot break the
    // loop with a concurrent modification.
    for (Form form : new ArrayList<Form>(forms)) {
      form.draw(batch);
    }
  }

  /** Opens the form over those already open. */
  public static Form show(String type, String name, Object... args) {
    // Any trailing arguments go to open; they never set closeOthers, which here is always false.
    return openForm(type, name, false, args);
  }

  public static Form openForm(final String type, final String name, final boolean closeOthers, final Object... args) {
    // Off the main looper the call is reposted there and null is returned at once, so only callers
    // on the main thread get the form back.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          openForm(type, name, closeOthers, args);
        }
      });
      return null;
    }
    Form form = build(type, name);
    // Every open form has showing cleared before the stack is emptied, so isShowing reports false
    // for each of them.
    if (closeOthers) {
      for (Form open : forms) {
        open.showing = false;
      }
      forms.clear();
    }
    forms.add(form);
    form.showing = true;
    // start runs only after the form is on top and showing, so its hooks already see it as the
    // current form.
    form.start(args);
    return form;
  }

  public static void closeForm(int id) {
    // Walking from the top down keeps indexes valid while removing. Every form with a matching id
    // is closed, not just the first.
    for (int i = forms.size() - 1; i >= 0; i--) {
      if (forms.get(i).id == id) {
        forms.remove(i).showing = false;
      }
    }
  }

  public static Form getCurrent() {
    return forms.isEmpty() ? null : forms.get(forms.size() - 1);
  }

  /** The top form's BACK handler, else closing the top form, else the exit popup over the last one. */
  public static void back() {
    Form top = getCurrent();
    // A top form whose onKey returns true keeps the back press. With no forms open at all, the
    // exit popup is shown.
    if (top != null && top.onKey(KeyEvent.KEYCODE_BACK)) {
      return;
    }
    if (forms.size() > 1) {
      forms.remove(forms.size() - 1).showing = false;
    } else {
      HualeLauncher.listener.showExitPopup();
    }
  }

  /** Reads form/NAME: one control a line, "TYPE NAME X Y W H [options]", two spaces of indent per depth. */
  private static Form build(String type, String name) {
    // parents[d] is the last control read at depth d, so a line at depth d attaches to the latest
    // line at depth d - 1. Nesting deeper than 15 levels overflows the array.
    Control[] parents = new Control[16];
    Form root = null;
    for (String line : Assets.readText("form/" + name).split("\n")) {
      String text = null;
      // The text is cut off before splitting, so it runs to the end of the line and may contain
      // spaces; "lbl t 0 0 9 9 text=Hello there" gives "Hello there".
      if (line.contains(" text=")) {
        text = line.substring(line.indexOf(" text=") + 6);
        line = line.substring(0, line.indexOf(" text="));
      }
      // Blank lines are skipped, and only a '#' in the first column marks a comment.
      if (line.trim().length() == 0 || line.startsWith("#")) {
        continue;
      }
      // Depth is half the count of leading spaces: four spaces give depth 2, and an odd count
      // rounds down.
      int depth = line.indexOf(line.trim()) / 2;
      String[] fields = line.trim().split(" +");
      Control control;
      if (depth == 0) {
        // An unindented line is the root. The script may supply it for the given type, but it must
        // then be a Form; with no type, or no widget from the script, a plain Form is used. The
        // first control line must be unindented, because deeper lines need a parent.
        control = type == null ? null : GameState.screen.createWidget(null, type);
        root = control == null ? new Form(null) : (Form) control;
        control = root;
      } else {
        // A type of "-", or one the script returns null for, becomes a plain Control.
        control = fields[0].equals("-") ? null : GameState.screen.createWidget(parents[depth - 1], fields[0]);
        if (control == null) {
          control = new Control(parents[depth - 1]);
        }
        parents[depth - 1].addChild(control);
      }
      parents[depth] = control;
      control.tag = fields[1];
      // Fields 1 to 5 are the tag, x, y, width and height, so a line with fewer than six fields
      // throws.
      control.setLocation(Float.parseFloat(fields[2]), Float.parseFloat(fields[3]));
      control.width = Float.parseFloat(fields[4]);
      control.height = Float.parseFloat(fields[5]);
      for (int i = 6; i < fields.length; i++) {
        int eq = fields[i].indexOf('=');
        String key = eq < 0 ? fields[i] : fields[i].substring(0, eq);
        // A field without '=' has eq of -1, so its value is the whole field; this is why "hide"
        // needs no value.
        String value = fields[i].substring(eq + 1);
        if (key.equals("id")) {
          control.id = Integer.parseInt(value);
        } else if (key.equals("cmd")) {
          // cmd is parsed as a byte, so it must lie between -128 and 127.
          control.command = Byte.parseByte(value);
          control.setTouchable(true);
        } else if (key.equals("open") || key.equals("call")) {
          control.action = key + ":" + value;
          control.setTouchable(true);
        } else if (key.equals("img")) {
          String[] image = value.split(":");
          // img=NAME:ACTION loads that action of NAME, or action 0 when it is omitted;
          // "img=hero:2" loads action 2.
          int action = image.length > 1 ? Integer.parseInt(image[1]) : 0;
          control.setContent(Resources.load(image[0], action));
          // A width of 0 on the line means both width and height come from the frame that
          // getFrame(action, true) returns.
          if (control.width == 0) {
            AnimatedContent content = (AnimatedContent) control.content;
            control.width = content.frames.getFrame(action, true).getWidth();
            control.height = content.frames.getFrame(action, true).getHeight();
          }
        } else if (key.equals("hide")) {
          control.setVisible(false);
        }
      }
      // Text is applied after all options, so its setContent call is the last one for this
      // control.
      if (text != null) {
        TextContent content = new TextContent();
        content.setText(text);
        control.setContent(content);
      }
    }
    // A file with no unindented control line leaves root null and fails here.
    root.loadChildren();
    return root;
  }
}
