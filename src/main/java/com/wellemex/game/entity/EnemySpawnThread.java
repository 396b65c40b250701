/*
 * Gives a new enemy its shape, waits 2 seconds, then loads its tier sprite and sets ready so
 * moveAi starts acting.
 */
package com.wellemex.game.entity;

final class EnemySpawnThread extends Thread {
    EnemySpawnThread(EnemyTank enemy) {
        this.enemy = enemy;
    }

    @Override
    public final void run() {
        this.enemy.initShape();

        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.enemy.updateSprite();
        this.enemy.ready = true;
    }

    final EnemyTank enemy;
}
