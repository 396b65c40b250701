// Stand-in for the game engine's array: raw elements, iteration over a snapshot copy.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class a implements Iterable {
  /** Size. */
  public int b;
  private final ArrayList items = new ArrayList();

  public a() {
  }

  /** Get. */
  public synchronized Object a(int index) {
    return items.get(index);
  }

  /** First element, null if empty. */
  public synchronized Object c() {
    // Returns null when empty, where libGDX's first() throws.
    return b == 0 ? null : items.get(0);
  }

  /** Clear. */
  public synchronized void d() {
    items.clear();
    b = 0;
  }

  public synchronized void add(Object o) {
    items.add(o);
    b = items.size();
  }

  /** Removes by identity. */
  public synchronized boolean remove(Object o) {
    for (int i = 0; i < b; i++) {
      if (items.get(i) == o) {
        items.remove(i);
        b = items.size();
        return true;
      }
    }
    return false;
  }

  public synchronized void insert(int index, Object o) {
    items.add(index, o);
    b = items.size();
  }

  @Override
  public synchronized Iterator iterator() {
    // Iterates a copy, where libGDX's iterator reads the live array.
    return new ArrayList(items).iterator();
  }
}
