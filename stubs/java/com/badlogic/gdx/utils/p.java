// Stand-in for the game engine's object map: raw keys and values, insertion order, snapshot iterables.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class p {
  private final LinkedHashMap map;

  public p() {
    // Keeps insertion order and allows a null key, unlike libGDX's ObjectMap.
    map = new LinkedHashMap();
  }

  public p(int capacity) {
    map = new LinkedHashMap(capacity);
  }

  /** Put. */
  public synchronized void a(Object key, Object value) {
    map.put(key, value);
  }

  /** Get, null if absent. */
  public synchronized Object a(Object key) {
    return map.get(key);
  }

  /** Contains key. */
  public synchronized boolean c(Object key) {
    return map.containsKey(key);
  }

  /** Keys. */
  public synchronized Iterable d() {
    // Returns a copy, where libGDX iterates the live map.
    return new ArrayList(map.keySet());
  }

  /** Values. */
  public synchronized Iterable c() {
    return new ArrayList(map.values());
  }

  /** Clear. */
  public synchronized void a() {
    map.clear();
  }

  public synchronized Object remove(Object key) {
    return map.remove(key);
  }
}
