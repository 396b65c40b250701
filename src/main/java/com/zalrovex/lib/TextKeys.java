/*
 * Named indices for the title line and the message line of the text table.
 */
package com.zalrovex.lib;

/**
 * Lines of the text table that ResourceHelper loads.
 */
public final class TextKeys {
  public static final int TITLE = 0;
  public static final int MESSAGE = 1;
}
