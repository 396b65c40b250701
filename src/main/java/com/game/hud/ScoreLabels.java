/*
 * Static slots that give other code direct access to the result form's label controls; each one
 * stays null until it is assigned.
 */
package com.game.hud;

import com.zalrovex.lib.control.Control;

/**
 * The result form's labels, found when it is shown.
 */
public final class ScoreLabels {
  public static Control maxScoreLabel;
  public static Control levelLabel;
  public static Control scoreLabel;
  public static Control pointsLabel1;
  public static Control pointsLabel2;
  public static Control pointsLabel3;
  public static Control pointsLabel4;
  public static Control totalLabel;
}
