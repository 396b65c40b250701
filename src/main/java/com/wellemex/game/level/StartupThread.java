/*
 * Waits about 50 ms, sets AppConfig.running and starts a fresh LoopThread. loadLevel starts one of
 * these for each level.
 */
package com.wellemex.game.level;

import com.dfapn.mcsfw.AppConfig;

final class StartupThread extends Thread {
    final LevelScreen screen;

    StartupThread(LevelScreen levelScreen) {
        this.screen = levelScreen;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppConfig.running = true;
        new LoopThread().start();
    }
}
