/*
 * A Handler on the main looper that passes every message to HualeActivity.instance, so instance
 * must be set before any message arrives.
 */
package com.zalrovex.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the messages posted to the activity to its handleMessage on the main thread.
 */
public final class MessageHandler extends Handler {
  public MessageHandler() {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
    HualeActivity.instance.handleMessage(msg);
  }
}
