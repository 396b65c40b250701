package com.wellemex.game.entity;

import com.wellemex.game.level.LevelScreen;

final class DeathCheckThread extends Thread {
    DeathCheckThread(EnemyTank enemy) {
        this.enemy = enemy;
    }

    @Override
    public final void run() {
        try {
            // Overlapping pickups each add one to quietTicks. Only the timer that brings the count
            // back to zero calls unfreeze. Nothing happens if the level has ended.
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (LevelScreen.levelActive) {
            synchronized (LevelScreen.current) {
                LevelScreen.current.quietTicks -= 1;
                if (LevelScreen.current.quietTicks == 0) {
                    LevelScreen.current.hero.unfreeze();
                }
            }
        }
    }

    final EnemyTank enemy;
}
