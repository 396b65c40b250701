/*
 * Runs once per start. It adds a terrain block built at a fixed point to the shared terrains list,
 * so drawing and collisions see it. After about three seconds it releases each piece of the block
 * until that piece is no longer visible.
 */
package com.wellemex.game.level;

import com.wellemex.game.entity.Terrain;

import java.util.List;

final class BurstThread extends Thread {
    private float originX;
    private float originY;

    public BurstThread() {
        this.originX = 346.0f;
        this.originY = 402.0f;
    }

    @Override
    public final void run() {
        List list = Terrain.buildBlock(LevelScreen.current, this.originX, this.originY, (short) 7, (short) 5);
        synchronized (LevelScreen.terrains) {
            LevelScreen.terrains.addAll(list);
        }
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
        }
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                while (((Terrain) list.get(i)).isVisible()) {
                    ((Terrain) list.get(i)).release();
                }
            }
        }
    }
}
