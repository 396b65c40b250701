// Stand-in for the game engine's pixmap: reads a PNG's size from its IHDR header, no pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.d;

import java.io.DataInputStream;
import java.io.IOException;

public class Pixmap implements d {
  private final int width, height;
  boolean disposed;

  public Pixmap(com.badlogic.gdx.c.a file) {
    try (DataInputStream in = new DataInputStream(file.b())) {
      // libGDX's Pixmap decodes every pixel here, but this one keeps only the size.
      in.skipNBytes(16);
      width = in.readInt();
      height = in.readInt();
    } catch (IOException e) {
      throw new RuntimeException("cannot read " + file.path(), e);
    }
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public void b() {
    disposed = true;
  }
}
