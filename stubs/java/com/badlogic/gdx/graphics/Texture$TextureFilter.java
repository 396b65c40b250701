// Stand-in for the game engine's texture filter enum.
package com.badlogic.gdx.graphics;

/**
 * Holds only two of libGDX's filter values.
 */
public enum Texture$TextureFilter {
  Nearest, Linear
}
