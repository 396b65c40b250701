/*
 * Runnable posted to the activity handler by LevelScreen's constructor. It creates the GameView,
 * stores it on the screen and adds it to the root layout.
 */
package com.wellemex.game.level;

import com.dfapn.mcsfw.AppActivity;
import com.dfapn.mcsfw.GameView;
import com.zalrovex.lib.HualeActivity;

final class ViewInitializer implements Runnable {
    final LevelScreen screen;

    ViewInitializer(LevelScreen levelScreen) {
        this.screen = levelScreen;
    }

    @Override
    public final void run() {
        this.screen.gameView = new GameView(AppActivity.instance);
        HualeActivity.rootLayout.addView(this.screen.gameView);
    }
}
