/*
 * Ties the game to the activity's lifecycle: init routes the volume keys to the music stream, and
 * pause stops the sounds and saves the stored values when the app is left.
 */
package com.zalrovex.lib.helper;

import android.media.AudioManager;

import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.util.SoundManager;
import com.zalrovex.lib.util.Storage;

public final class SystemHelper {
  /** The volume keys set the game's sound volume. */
  public static void init() {
    HualeActivity.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  /** Leaving the app: the sound stops and what Storage holds is written. */
  public static void pause() {
    SoundManager.pause();
    Storage.flush();
  }
}
