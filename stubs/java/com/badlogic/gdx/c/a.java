// Stand-in for the game engine's file handle: internal files are Android assets, absolute ones java.io.File.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;

public class a {
  private final String path;
  /** Null for an absolute file. */
  private final AssetManager assets;

  public a(String path, AssetManager assets) {
    while (assets != null && path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    this.path = path;
    this.assets = assets;
  }

  /** Read. */
  public InputStream b() {
    try {
      return assets != null ? assets.open(path) : new FileInputStream(path);
    } catch (IOException e) {
      // This throws a plain RuntimeException, where libGDX throws its own GdxRuntimeException,
      // which is a subclass of it.
      throw new RuntimeException("cannot read " + path, e);
    }
  }

  /** Children of a folder, empty when none. */
  public a[] c() {
    if (assets == null) {
      File[] files = new File(path).listFiles();
      a[] r = new a[files == null ? 0 : files.length];
      for (int i = 0; i < r.length; i++) {
        r[i] = new a(files[i].getPath(), null);
      }
      return r;
    }
    String[] names = list();
    a[] r = new a[names.length];
    for (int i = 0; i < r.length; i++) {
      r[i] = new a(path.isEmpty() ? names[i] : path + "/" + names[i], assets);
    }
    return r;
  }

  /** Exists. */
  public boolean d() {
    if (assets == null) {
      return new File(path).exists();
    }
    try {
      assets.open(path).close();
      return true;
    } catch (IOException e) {
      return list().length > 0;
    }
  }

  /** Name without extension. */
  public String g() {
    String n = name();
    int dot = n.lastIndexOf('.');
    return dot < 0 ? n : n.substring(0, dot);
  }

  /** Extension, "" when none. */
  public String h() {
    String n = name();
    int dot = n.lastIndexOf('.');
    return dot < 0 ? "" : n.substring(dot + 1);
  }

  public String path() {
    return path;
  }

  public String name() {
    return new File(path).getName();
  }

  /** Direct children only (Robolectric's asset list also names the files of sub-folders). */
  private String[] list() {
    try {
      String[] names = assets.list(path);
      LinkedHashSet<String> children = new LinkedHashSet<String>();
      for (String name : names == null ? new String[0] : names) {
        children.add(name.split("/")[0]);
      }
      return children.toArray(new String[0]);
    } catch (IOException e) {
      return new String[0];
    }
  }
}
