// Stand-in for the game engine's application type enum.
package com.badlogic.gdx;

public enum Application$ApplicationType {
  Android, Desktop
}
