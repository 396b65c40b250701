/*
 * Game loop thread. About every 30 ms while running and levelActive are set, it advances every
 * bullet, moves tanks on their own intervals, runs rotation and hero auto-fire, and then calls
 * updateCollisions. It does nothing while paused or while no screen or hero exists.
 */
package com.wellemex.game.level;

import android.util.Log;

import com.wellemex.game.entity.Cannon;
import com.wellemex.game.entity.EnemyTank;
import com.dfapn.mcsfw.AppConfig;

public final class LoopThread extends Thread {
    private int tickCount = 0;

    @Override
    public final void run() {
        // Clearing running or levelActive ends the thread after a tick, or while it waits.
        while (AppConfig.running && LevelScreen.levelActive) {
            // waits here until a level is present and not paused
            while (AppConfig.running && LevelScreen.levelActive) {
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException e) {
                    Log.e("tag", "sddddddddddddddd");
                }
                // The break after a working tick drops to the outer loop, which re-checks the
                // flags and comes straight back.
                if (LevelScreen.current != null) {
                    if (!LevelScreen.isPaused() && LevelScreen.current.hero != null) {
                        if (LevelScreen.levelActive) {
                            // These lists are walked without taking their locks.
                            for (int i = 0; i < LevelScreen.current.hero.children.size(); i++) {
                                ((Cannon) LevelScreen.current.hero.children.get(i)).advance();
                            }
                            for (int i = 0; i < LevelScreen.current.monsters.size(); i++) {
                                EnemyTank enemyTank = (EnemyTank) LevelScreen.current.monsters.get(i);
                                for (int j = 0; j < enemyTank.children.size(); j++) {
                                    ((Cannon) enemyTank.children.get(j)).advance();
                                }
                                // A tank moves on ticks that are a multiple of its moveInterval;
                                // for example, an interval of 3 moves it on ticks 0, 3, 6 and so
                                // on. Any freezeTicks above 0 stops every tank.
                                if (this.tickCount % enemyTank.moveInterval == 0 && LevelScreen.current.freezeTicks <= 0) {
                                    enemyTank.moveAi();
                                }
                            }
                            RotationState.playRotation();
                            PauseController.tick();
                            LevelScreen.current.updateCollisions();
                        }
                        // Only ticks that passed the pause and hero checks are counted, so paused
                        // time does not shift the movement rhythm.
                        this.tickCount++;
                        break;
                    }
                }
            }
        }
    }
}
