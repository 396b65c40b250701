// Stand-in for the game engine's application interface: logging and app type.
package com.badlogic.gdx;

public interface Application {
  void b(String tag, String message);

  Application$ApplicationType d_();
}
