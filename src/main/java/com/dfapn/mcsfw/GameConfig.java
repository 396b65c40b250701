/*
 * Holds the best score and the last score as plain statics between rounds.
 */
package com.dfapn.mcsfw;

/**
 * Scores kept between rounds.
 */
public final class GameConfig {
  public static int maxScore;
  public static int lastScore;
}
