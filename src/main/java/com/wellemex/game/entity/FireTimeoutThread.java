/*
 * Ends a type 1 ship hold 10 seconds after Hero starts this thread: it detaches the current
 * level's hero only if the level is still active and that hero still holds a type 1 ship.
 */
package com.wellemex.game.entity;

import com.wellemex.game.level.LevelScreen;

final class FireTimeoutThread extends Thread {
    FireTimeoutThread(Hero hero) {
        this.hero = hero;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if ((LevelScreen.levelActive) &&
                (LevelScreen.current.hero != null) &&
                (LevelScreen.current.hero.held != null) &&
                (LevelScreen.current.hero.held.getShipType() == 1)) {
            LevelScreen.current.hero.detach();
        }
    }

    final Hero hero;
}
