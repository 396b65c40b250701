/*
 * Shows a type 8 ship with frame 1, then after 100 ms clears the current hero's held ship if the
 * level is active and it still holds type 8, so the damage cover Cannon grants type 8 lasts only
 * that long.
 */
package com.wellemex.game.entity;

import com.wellemex.game.level.LevelScreen;

final class ShipSpawnThread extends Thread {
    ShipSpawnThread(Ship ship) {
        this.ship = ship;
    }

    @Override
    public final void run() {
        this.ship.setShip((short) 1);
        try {
            Thread.sleep(100L);
            if ((LevelScreen.levelActive) &&
                    (LevelScreen.current.hero != null) &&
                    (LevelScreen.current.hero.held != null) &&
                    (LevelScreen.current.hero.held.getShipType() == 8))
                LevelScreen.current.hero.held = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final Ship ship;
}
