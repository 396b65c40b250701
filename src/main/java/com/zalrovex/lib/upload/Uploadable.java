/*
 * One callback for work finished on the render thread; Frame uses it to pick up its texture.
 */
package com.zalrovex.lib.upload;

/**
 * Work queued by loading threads that the launcher finishes on the render thread, after it has turned the pending
 * pixmaps into textures.
 */
public interface Uploadable {
  void upload();
}
