/*
 * Ends one freeze pickup: after five seconds it takes one from the current level's freezeTicks,
 * under that level's lock, provided a level is still active.
 */
package com.wellemex.game.entity;

import com.wellemex.game.level.LevelScreen;

final class FreezeTimerThread extends Thread {
    FreezeTimerThread(Hero hero) {
        this.hero = hero;
    }

    @Override
    public final void run() {
        try {
            // The freeze bonus holds the enemies for 5 s; each pickup takes back only the tick it added.
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // If no level is active after the wait, nothing is taken back.
        if (LevelScreen.levelActive) {
            synchronized (LevelScreen.current) {
                LevelScreen.current.freezeTicks -= 1;
            }
        }
    }

    final Hero hero;
}
