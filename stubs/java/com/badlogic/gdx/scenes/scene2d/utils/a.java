// Stand-in for the game engine's scissor stack.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.g;

import java.util.ArrayList;

public class a {
  private static final ArrayList<g> stack = new ArrayList<>();

  /** Calculates the scissor for an area; the camera is the game field, so a copy. */
  public static void a(i camera, Matrix4 batchTransform, g area, g scissor) {
    // Copies the area, where libGDX projects it through the camera and transform into screen
    // pixels.
    scissor.x = area.x;
    scissor.y = area.y;
    scissor.width = area.width;
    scissor.height = area.height;
  }

  /** Push; false for an empty area. */
  public static boolean a(g scissor) {
    if (scissor.width <= 0 || scissor.height <= 0) {
      return false;
    }
    stack.add(scissor);
    return true;
  }

  /** Pop. */
  public static g a() {
    return stack.remove(stack.size() - 1);
  }
}
