/*
 * Implements Assets by opening each named file through the activity's AssetManager, so an
 * IOException for a missing file reaches the caller.
 */
package com.zalrovex.lib;

import android.app.Activity;

import com.zalrovex.lib.asset.Assets;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's files from the activity's assets.
 */
public final class AssetLoader implements Assets {
  private final Activity activity;

  public AssetLoader(Activity activity) {
    this.activity = activity;
  }

  @Override
  public InputStream open(String name) throws IOException {
    return activity.getAssets().open(name);
  }
}
