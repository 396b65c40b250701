// Stand-in for the game engine's static hub of its services.
package com.badlogic.gdx;

public class c_2 {
  public static Application a;
  public static Graphics b;
  public static Input d;
  public static Files e;
  public static GL g;
}
