/*
 * Hides its explosion when the listener fires, but only while a level is active, and always
 * returns true from onEvent.
 */
package com.wellemex.game.entity;

import com.zalrovex.lib.scene.Callback;
import com.wellemex.game.level.LevelScreen;

final class ExplosionCallback implements Callback {
    ExplosionCallback(Explosion explosion) {
        this.explosion = explosion;
    }

    @Override
    public final boolean onEvent() {
        if (LevelScreen.levelActive) {
            this.explosion.setVisible(false);
        }
        return true;
    }

    final Explosion explosion;
}
