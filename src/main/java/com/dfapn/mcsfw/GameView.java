/*
 * Sorts touches on a level into steering and firing by where they land, and tracks one pointer id
 * for each so the player can steer and fire at once. Steering turns the touch's offset from the
 * pad centre into one of four directions and sends it to GameForm, RotationState and
 * heldDirection. Firing keeps PauseController active until its pointer lifts. Returning false
 * hands the touch to the view below.
 */
package com.dfapn.mcsfw;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.game.ui.GameForm;
import com.wellemex.game.level.LevelScreen;
import com.wellemex.game.level.PauseController;
import com.wellemex.game.level.RotationState;
import com.zalrovex.lib.GameState;

/**
 * The level's input, laid over the game view: the lower left steers around the pad at (100, 333), the lower right
 * fires. Other touches, and all while no level runs, fall through to the game view.
 */
public class GameView extends View {
  /** The held direction (0 up, 90 right, 180 down, 270 left), or AppConfig.NONE. */
  public static int heldDirection = AppConfig.NONE;
  /**
   * Pointer ids that own the steer zone and the fire zone, or -1 when no pointer does.
   */
  private int steerPointer = -1;
  private int firePointer = -1;

  public GameView(Context context) {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!LevelScreen.levelActive || LevelScreen.isPaused()) {
      return false;
    }
    int index = event.getActionIndex();
    int pointer = event.getPointerId(index);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        float x = event.getX(index) * GameState.scaleX;
        float y = event.getY(index) * GameState.scaleY;
        // The test uses scaled coordinates: the upper half (y below 240) and the middle strip from
        // 166 to 634 are never taken. A touch at (700, 400) lands in the right strip and fires; a
        // touch at (120, 400) steers.
        if (y < 240 || (x >= 166 && x < 634)) {
          return false;
        }
        if (x < 166) {
          steerPointer = pointer;
          // steer gets the raw coordinates because it scales them itself, and GameForm.setPosition
          // takes them unscaled.
          steer(event.getX(index), event.getY(index));
        } else {
          firePointer = pointer;
          PauseController.activate();
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        int steering = event.findPointerIndex(steerPointer);
        if (steering >= 0) {
          steer(event.getX(steering), event.getY(steering));
        }
        return true;
      default:
        // Any action other than ACTION_POINTER_UP, such as the last finger lifting or a cancel,
        // ends both zones; ACTION_POINTER_UP ends only the zone whose pointer lifted.
        if (pointer == steerPointer || event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
          steerPointer = -1;
          RotationState.deactivate();
          heldDirection = AppConfig.NONE;
        }
        if (pointer == firePointer || event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
          firePointer = -1;
          PauseController.deactivate();
        }
        return true;
    }
  }

  /** Points the marker and the hero the way the touch lies from the pad's centre. */
  private void steer(float rawX, float rawY) {
    // Example: a touch that scales to (160, 300) gives dx 60 and dy -33; |dx| is larger and dx is
    // positive, so the rotation is 90 and GameForm receives 1. A tie between |dx| and |dy| falls
    // to the vertical branch.
    float dx = rawX * GameState.scaleX - 100;
    float dy = rawY * GameState.scaleY - 333;
    int rotation = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 90 : 270) : (dy < 0 ? 0 : 180);
    GameForm.setPosition(rawX, rawY);
    GameForm.sendValue((short) (rotation / 90));
    RotationState.getInstance(rotation);
    heldDirection = rotation;
  }
}
