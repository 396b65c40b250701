// Stand-in for the game engine's JSON parser: wraps fastjson's JSON.parseObject.
package com.alibaba.fastjson;

public class a_2 {
  /** Parse. */
  public static e a(String text) {
    return new e(JSON.parseObject(text));
  }
}
