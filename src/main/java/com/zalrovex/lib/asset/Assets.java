/*
 * Abstraction that opens a packed file as a stream, given its path.
 */
package com.zalrovex.lib.asset;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's packed files by path.
 */
public interface Assets {
  InputStream open(String name) throws IOException;
}
