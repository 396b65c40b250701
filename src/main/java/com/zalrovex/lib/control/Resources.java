/*
 * Loads an image resource's frames and action table once per name and caches them in a map guarded
 * by its own lock. Each call to load gets a fresh AnimatedContent. Decoded pixmaps and their Frame
 * objects are queued in GameState.pixmaps and GameState.uploadables under one lock, for the render
 * side to turn into textures.
 */
package com.zalrovex.lib.control;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.Pixmap;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.graphics.Frame;
import com.zalrovex.lib.util.Assets;

import java.util.HashMap;

/**
 * An image resource: the frames img/NAME/0.png, 1.png, ... and its actions (img/NAME/actions, one line of frame
 * indices per action; without it action k is frame k). Each is decoded once; the render thread makes the textures.
 */
public final class Resources {
  private static final HashMap<String, Resources> loaded = new HashMap<String, Resources>();
  private final Frame[] frames;
  private int[][] actions;

  private Resources(String name) {
    String dir = "img/" + name + "/";
    int count = 0;
    for (com.badlogic.gdx.c.a file : c_2.e.b(dir).c()) {
      // Only png files are counted, and they are then opened by index from 0 to count-1, so the
      // file names must run without gaps.
      if (file.h().equals("png")) {
        count++;
      }
    }
    frames = new Frame[count];
    for (int i = 0; i < count; i++) {
      Pixmap pixmap = new Pixmap(c_2.e.b(dir + i + ".png"));
      frames[i] = new Frame(name + "/" + i, pixmap.getWidth(), pixmap.getHeight());
      synchronized (GameState.pixmaps) {
        GameState.pixmaps.a(name + "/" + i, pixmap);
        GameState.uploadables.add(frames[i]);
      }
    }
    if (c_2.e.b(dir + "actions").d()) {
      String[] lines = Assets.readText(dir + "actions").trim().split("\n");
      actions = new int[lines.length][];
      for (int k = 0; k < lines.length; k++) {
        // Indices on a line may be separated by one or more spaces; anything that is not a number
        // throws NumberFormatException.
        String[] indices = lines[k].trim().split(" +");
        actions[k] = new int[indices.length];
        for (int j = 0; j < indices.length; j++) {
          actions[k][j] = Integer.parseInt(indices[j]);
        }
      }
    }
  }

  public static AnimatedContent load(String name, int action) {
    Resources resources;
    // The resource is built inside the lock, so a name is decoded only once even when two threads
    // ask at the same time; other loads wait meanwhile.
    synchronized (loaded) {
      resources = loaded.get(name);
      if (resources == null) {
        resources = new Resources(name);
        loaded.put(name, resources);
      }
    }
    return new AnimatedContent(resources, action);
  }

  /** With wrap, the index runs on modulo the frame count. */
  public Frame getFrame(int index, boolean wrap) {
    return frames[wrap ? index % frames.length : index];
  }

  int[] getAction(int action) {
    if (actions != null) {
      // An action past the table, or past the frame count when there is no table, gives an empty
      // array. For example, with 4 frames and no table, action 2 is [2] and action 7 is [].
      return action < actions.length ? actions[action] : new int[0];
    }
    return action < frames.length ? new int[] {action} : new int[0];
  }
}
