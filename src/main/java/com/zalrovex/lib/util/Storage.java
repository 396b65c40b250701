/*
 * Keeps a map of saved values that is read from a serialized file on first use and written back
 * whole by flush. The map belongs to the activity it was read for. When HualeActivity.instance
 * changes, the next access reads the file again and replaces the map, so values put since the last
 * flush are gone. All public methods share the class lock.
 */
package com.zalrovex.lib.util;

import com.zalrovex.lib.AppConfig;
import com.zalrovex.lib.HualeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Saved values in the app's files (AppConfig.CONF_DATA_FILE). Each activity reads them once; flush writes them.
 */
public final class Storage {
  private static HashMap<String, Object> values;
  private static HualeActivity readFor;

  private static File file() {
    return new File(HualeActivity.instance.getFilesDir(), AppConfig.CONF_DATA_FILE);
  }

  @SuppressWarnings("unchecked")
  private static HashMap<String, Object> values() {
    // A missing or unreadable file leaves an empty map, so every get behaves as if nothing had
    // been saved.
    if (values == null || readFor != HualeActivity.instance) {
      readFor = HualeActivity.instance;
      values = new HashMap<String, Object>();
      if (file().exists()) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
          values = (HashMap<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
    return values;
  }

  public static synchronized void put(String key, Object value) {
    values().put(key, value);
  }

  public static synchronized boolean contains(String key) {
    return values().containsKey(key);
  }

  public static synchronized boolean containsObject(String key) {
    return contains(key);
  }

  public static synchronized Object getObject(String key) {
    return values().get(key);
  }

  public static synchronized int getInt(String key) {
    // The key must exist and hold a Number. Stored longs or doubles are narrowed, so 3.9 becomes
    // 3.
    return ((Number) values().get(key)).intValue();
  }

  public static synchronized int getInt(String key, int defaultValue) {
    return contains(key) ? getInt(key) : defaultValue;
  }

  public static synchronized void flush() {
    // Every stored value must be serializable for the write to succeed. The file is replaced, not
    // merged.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
      out.writeObject(values());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
