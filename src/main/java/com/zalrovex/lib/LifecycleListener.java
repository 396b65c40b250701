/*
 * Callbacks for screen readiness, prompts, game resume and exit popups.
 */
package com.zalrovex.lib;

public interface LifecycleListener {
  public void onScreenReady();
  public void showPrompt();
  public void onGameResume();
  public void showExitPopup();
}
