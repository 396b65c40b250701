// Stand-in for the game engine's JSON object: wraps a fastjson JSONObject.
package com.alibaba.fastjson;

public class e {
  private final JSONObject object;

  e(JSONObject object) {
    this.object = object;
  }

  /** Boolean, false when absent. */
  public boolean b(String key) {
    return object.getBooleanValue(key);
  }

  /** String, null when absent. */
  public String d(String key) {
    return object.getString(key);
  }

  /** Int, 0 when absent. */
  public int c(String key) {
    return object.getIntValue(key);
  }
}
