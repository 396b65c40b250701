// Stand-in for the game engine's FPS logger.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.c_2;

public class c {
  private float time;
  private int frames;

  public c() {
  }

  /** Counts a frame and logs the count once per second. */
  public void a() {
    // Counts its own frames, while libGDX logs the graphics FPS instead.
    frames++;
    time += c_2.b.e();
    if (time >= 1) {
      c_2.a.b("FPSLogger", "fps: " + frames);
      time = 0;
      frames = 0;
    }
  }
}
