/*
 * Reads whole packed assets through GameState.assets, as bytes or as UTF-8 text. A missing or
 * unreadable asset throws a RuntimeException carrying its name.
 */
package com.zalrovex.lib.util;

import com.zalrovex.lib.GameState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Assets {
  /** The whole packed file as UTF-8 text. */
  public static String readText(String name) {
    return new String(read(name), StandardCharsets.UTF_8);
  }

  public static byte[] read(String name) {
    try (InputStream in = GameState.assets.open(name)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // read returns -1 at the end of the stream, which stops the loop. The try statement closes
      // the stream either way.
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(name, e);
    }
  }
}
