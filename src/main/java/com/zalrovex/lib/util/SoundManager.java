/*
 * Plays short sounds through one SoundPool of up to four streams, created on first use. The first
 * play of a name copies the asset to a cache file and loads it, and keeps the pool id so later
 * plays skip the copy. The methods that touch the pool share the class lock.
 */
package com.zalrovex.lib.util;

import android.media.SoundPool;

import com.zalrovex.lib.HualeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The game's sounds (assets sound/NAME), played only while soundOn. Each is copied to the cache once for the pool.
 */
public final class SoundManager {
  public static boolean soundOn = true;
  private static SoundPool pool;
  private static final HashMap<String, Integer> sounds = new HashMap<String, Integer>();

  public static synchronized void play(String name) {
    if (!soundOn) {
      return;
    }
    if (pool == null) {
      pool = new SoundPool.Builder().setMaxStreams(4).build();
    }
    Integer sound = sounds.get(name);
    if (sound == null) {
      File file = new File(HualeActivity.instance.getCacheDir(), name);
      try (FileOutputStream out = new FileOutputStream(file)) {
        out.write(Assets.read("sound/" + name));
      } catch (IOException e) {
        e.printStackTrace();
        // A failed copy caches nothing, so the next play of that name tries again.
        return;
      }
      sound = pool.load(file.getPath(), 1);
      sounds.put(name, sound);
    }
    // Plays at full volume on both sides, priority 1, with no loop and at normal rate.
    pool.play(sound, 1.0F, 1.0F, 1, 0, 1.0F);
  }

  public static void setSoundOn(boolean on) {
    soundOn = on;
    if (!on) {
      // Turning sound off pauses whatever is playing; turning it back on does not resume it.
      pause();
    }
  }

  public static synchronized void pause() {
    if (pool != null) {
      pool.autoPause();
    }
  }
}
