/*
 * Draws one action, which is an array of frame indices into a Resources, either as a still frame
 * or as playback. During playback each draw adds c_2.b.e() to time and steps one frame per
 * frameTime. draw returns true on each wrap past the last frame, and Control turns that into its
 * event 2.
 */
package com.zalrovex.lib.control;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.graphics.Frame;

/**
 * One action of an image resource: shows one of its frames (its state), or plays through them.
 */
public final class AnimatedContent extends Content {
  public final Resources frames;
  private final int[] action;
  private int state;
  private boolean playing;
  private float time;
  float frameTime = 0.1F;

  public AnimatedContent(Resources frames, int action) {
    this(frames, frames.getAction(action));
  }

  private AnimatedContent(Resources frames, int[] action) {
    this.frames = frames;
    this.action = action;
  }

  /** 2 plays the frames (values[0] 1) or stops on the first (0); 4 shows the values[0]-th frame. */
  public void setAction(byte kind, short[] values) {
    if (kind == 2) {
      playing = values[0] != 0;
      time = 0;
      state = 0;
    } else if (kind == 4) {
      state = values[0];
    }
  }

  @Override
  public boolean draw(s batch, float x, float y) {
    // An empty action, which an out-of-range action index produces, draws nothing and never ends.
    if (action.length == 0) {
      return false;
    }
    boolean ended = false;
    if (playing) {
      time += c_2.b.e();
      // One draw can move several frames when the added time spans them: with frameTime 0.1 and
      // 0.25 added, state moves two frames and 0.05 carries over.
      while (time >= frameTime) {
        time -= frameTime;
        if (++state >= action.length) {
          state = 0;
          ended = true;
        }
      }
    }
    // state % length covers a state set by kind 4 past the action's end; for example, state 5 in a
    // three-frame action shows action[2].
    Frame frame = frames.getFrame(action[state % action.length], true);
    frame.draw(batch, x, y);
    return ended;
  }

  @Override
  public Content copy() {
    // time is not copied, so the copy starts with no partial frame time.
    AnimatedContent copy = new AnimatedContent(frames, action);
    copy.state = state;
    copy.playing = playing;
    copy.frameTime = frameTime;
    return copy;
  }
}
