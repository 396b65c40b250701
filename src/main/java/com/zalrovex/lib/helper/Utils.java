/*
 * Opens packed or absolute files according to a type code, and converts a y measured from the top
 * into one measured from the bottom.
 */
package com.zalrovex.lib.helper;

import com.badlogic.gdx.c_2;
import com.zalrovex.lib.AppConfig;

public final class Utils {
  /** Type 2 is a file packed with the game; any other type an absolute path. */
  public static com.badlogic.gdx.c.a openFile(String name, byte type) {
    return type == 2 ? c_2.e.b(name) : c_2.e.c(name);
  }

  /** The y of a box of the given height measured from the bottom of the screen instead of the top. */
  public static float flipY(float y, float height) {
    // If the screen were 800 high, a box at y 10 with height 50 would start at 740.
    return AppConfig.CONF_SCREEN_HEIGHT - y - height;
  }
}
