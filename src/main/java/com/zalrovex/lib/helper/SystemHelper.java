package com.zalrovex.lib.helper;

import android.media.AudioManager;

import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.util.SoundManager;

public final class SystemHelper {
  /** The volume keys set the game's sound volume. */
  public static void init() {
    HualeActivity.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  public static void pause() {
    SoundManager.pause();
  }
}
